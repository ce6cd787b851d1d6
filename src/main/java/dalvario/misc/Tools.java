package dalvario.misc;

/**
 * Small string helpers.
 */
public class Tools
{
  /** replaces each occurrence of 'from' within 's' with 'to' */
  public static String replaceStr(String s, String from, String to)
  { if(s==null || from.length()==0) return s;
    StringBuffer sb=new StringBuffer();
    int last=0, i;
    while((i=s.indexOf(from, last))>=0)
    { sb.append(s.substring(last, i)).append(to);
      last=i+from.length();
    }
    return sb.append(s.substring(last)).toString();
  }
}
