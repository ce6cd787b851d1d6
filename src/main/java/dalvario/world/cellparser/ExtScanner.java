/*
 * Wraps the generated scanner so that conditional blocks are resolved before the parser sees them.
 * A BEGIN_IF WORD EQUALS STRING header is consumed and its STRING is compared with the system
 * property named by WORD. On a mismatch, every token up to END_IF is dropped. On a match, only the
 * header is dropped, inIf stays set, and the matching END_IF is swallowed when it arrives. While
 * inIf is set, a further BEGIN_IF is returned as an ordinary token.
 */
package dalvario.world.cellparser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import java_cup.runtime.Symbol;

/**
 * Extended Scanner for conditional parsing
 */
class ExtScanner extends Scanner {
  private boolean inIf=false;
  private Hashtable values = new Hashtable();

  public Symbol next_token() throws IOException {
    Symbol s = super.next_token();

    if(s==null) return s;

    if(s.sym==Symbols.BEGIN_IF && !inIf) {
      inIf=true;

      s = super.next_token();

      if(s.sym==Symbols.WORD) {
        String valname = (String) s.value;

        s = super.next_token();

         if(s.sym==Symbols.EQUALS) {
           s = super.next_token();

           if(s.sym==Symbols.STRING) {
             String val = (String) s.value;

             Object rval = values.get(valname);

             // equals against a null lookup is false, so an unset property always skips the block.
             if(!val.equals(rval)) {
               // skip to next END_IF
               while(s!=null && s.sym!=Symbols.END_IF && s.sym!=Symbols.EOF)
                 s = super.next_token();
               inIf=false;
             }

             // The recursive call returns the first token after the header or after the skipped
             // END_IF, discarding that END_IF.
             s = next_token();
           } else {
             throw new RuntimeException("STRING expected after BEGIN_IF, WORD, EQUALS, but "+s.sym+" ("+s.value+") found");
           }

         } else {
           throw new RuntimeException("EQUALS expected after BEGIN_IF, WORD");
         }
      } else {
         throw new RuntimeException("WORD expected after BEGIN_IF");
      }


    } else if(s!=null && s.sym==Symbols.END_IF && inIf) {
      inIf=false;
      s = next_token();
    }
    return s;

  }

  ExtScanner(InputStream inp) {
    super(inp);

    // For example, a property set with -Dmode=x matches a condition whose WORD is mode and whose
    // STRING is x.
    values = System.getProperties();
  }


}
