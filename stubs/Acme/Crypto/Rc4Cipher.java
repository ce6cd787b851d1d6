package Acme.Crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Acme.Crypto.Rc4Cipher of the ACME Java library (not served by any registry):
 * RC4 through the JDK's ARCFOUR cipher. The key string's bytes are the RC4 key; the cipher
 * keeps its stream state between calls, so one instance serves one direction of a connection.
 */
public class Rc4Cipher
{
  private String key;
  private Cipher cipher=null;

  public void setKey(String key)
  { this.key=key;
    cipher=null;
  }

  /** en- or decrypts (the same for RC4) len bytes of b from off into out at outOff */
  public void crypt(byte[] b, int off, int len, byte[] out, int outOff)
  { try
    { if(cipher==null)
      { // made on first use: the placeholder key "0" is too short for ARCFOUR
        cipher=Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "ARCFOUR"));
      }
      cipher.update(b, off, len, out, outOff);
    }
    catch(Exception e)
    { throw new RuntimeException("Rc4Cipher: "+e);
    }
  }

  public Rc4Cipher(String key)
  { setKey(key);
  }
}
