package Acme.Crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Acme.Crypto.EncryptedOutputStream of the ACME Java library (not served by any
 * registry): encrypts what is written with the cipher while encrypting is on, else passes it on.
 */
public class EncryptedOutputStream extends FilterOutputStream
{
  private Rc4Cipher cipher;
  private boolean encrypting=true;

  public void setEncrypting(boolean encrypting)
  { this.encrypting=encrypting;
  }

  public void write(int b) throws IOException
  { write(new byte[] { (byte)b }, 0, 1);
  }

  public void write(byte[] b, int off, int len) throws IOException
  { if(encrypting)
    { byte[] c=new byte[len];
      cipher.crypt(b, off, len, c, 0);
      out.write(c, 0, len);
    }
    else
      out.write(b, off, len);
  }

  public EncryptedOutputStream(Rc4Cipher cipher, OutputStream out)
  { super(out);
    this.cipher=cipher;
  }
}
