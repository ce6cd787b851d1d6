import java_cup.runtime.Symbol;
import java_cup.simple_calc.scanner;

/**
 * Example: prints the tokens that the CUP demo scanner reads from standard input.
 */
public class ScanTokens
{
  public static void main(String[] args) throws Exception
  { scanner.init();
    Symbol s;
    do
    { s=scanner.next_token();
      System.out.println(s.sym+(s.value!=null ? " "+s.value : ""));
    } while(s.sym!=0);
  }
}
