package dalvario.misc;

import java.security.MessageDigest;

/**
 * One-way password hash, salted with the player name; only the hash is stored.
 */
public class Passwd
{
  /** the SHA-256 of name and password as hex digits */
  public static String crypt(String name, String passwd)
  { try
    { MessageDigest md=MessageDigest.getInstance("SHA-256");
      byte[] h=md.digest((name+":"+passwd).getBytes("UTF-8"));
      StringBuffer sb=new StringBuffer();
      for(int t=0;t<h.length;t++) sb.append(Integer.toHexString(0x100|(h[t]&0xff)).substring(1));
      return sb.toString();
    }
    catch(Exception e)
    { throw new RuntimeException("Passwd.crypt: "+e);
    }
  }
}
