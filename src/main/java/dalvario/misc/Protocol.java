package dalvario.misc;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Helpers for the wire protocol: every message starts with one code byte, text follows as a line.
 */
public class Protocol
{
  /**
   * Cell flag letters; the letter at index i stands for bit 1&lt;&lt;i:
   * b blocked (no walking), w water, d door, s stairs, l light, r roof (0x20).
   */
  public static final String FLAG_LETTERS="bwdslr";

  private static TextArea logArea=null;

  /** writes the code and flushes */
  public static void sendLine(DataOutputStream dos, byte code) throws IOException
  { sendLine(dos, code, true);
  }

  /** writes the code, flushes only when asked to (batched transfers don't) */
  public static void sendLine(DataOutputStream dos, byte code, boolean flush) throws IOException
  { dos.writeByte(code);
    if(flush) dos.flush();
  }

  /** writes the code and the text as a line, then flushes */
  public static void sendLine(DataOutputStream dos, byte code, String text) throws IOException
  { dos.writeByte(code);
    dos.writeBytes(text+"\n");
    dos.flush();
  }

  public static byte getCode(DataInputStream dis) throws IOException
  { return dis.readByte();
  }

  /** reads a code, throws ProtocolException when it is not the expected one */
  public static void getLine(DataInputStream dis, byte code) throws IOException
  { byte got=dis.readByte();
    if(got!=code)
      throw new ProtocolException("Expected "+toStr(code)+", got "+toStr(got));
  }

  /** reads the expected code and the line after it */
  public static String getString(DataInputStream dis, byte code) throws IOException
  { getLine(dis, code);
    return dis.readLine();
  }

  public static String toStr(byte code)
  { return "code "+code;
  }

  /** returns null when name is a valid player or channel name, else the reason */
  public static String checkName(String name)
  { if(name==null || name.length()<2 || name.length()>20)
      return "A name has 2 to 20 characters.";
    if(!Character.isLetter(name.charAt(0)))
      return "A name starts with a letter.";
    for(int t=0;t<name.length();t++)
    { char c=name.charAt(t);
      if(!Character.isLetterOrDigit(c) && c!='_' && c!='-')
        return "A name holds only letters, digits, '_' and '-'.";
    }
    return null;
  }

  /** cell flag letters (see FLAG_LETTERS) to bits; '-' or "" gives 0 */
  public static int strToFlags(String s)
  { int flags=0;
    for(int t=0;t<s.length();t++)
    { char c=s.charAt(t);
      if(c=='-') continue;
      int i=FLAG_LETTERS.indexOf(c);
      if(i<0) throw new RuntimeException("Unknown cell flag '"+c+"' in '"+s+"'");
      flags|=1<<i;
    }
    return flags;
  }

  /** adds a line to the protocol log window, when one is open */
  public static void addLog(String msg)
  { TextArea a=logArea;
    if(a!=null) a.append(msg+"\n");
  }

  /** opens a window showing the protocol log; without a display there is none */
  public static void createLogFrame(String title)
  { if(GraphicsEnvironment.isHeadless()) return;
    final Frame f=new Frame(title+" - protocol log");
    TextArea a=new TextArea(20, 80);
    a.setEditable(false);
    f.add(a);
    f.addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent e) { logArea=null; f.dispose(); }
    });
    f.pack();
    f.setVisible(true);
    logArea=a;
  }
}
