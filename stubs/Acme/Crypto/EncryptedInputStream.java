package Acme.Crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Acme.Crypto.EncryptedInputStream of the ACME Java library (not served by any
 * registry): decrypts what is read with the cipher while decrypting is on, else passes it on.
 */
public class EncryptedInputStream extends FilterInputStream
{
  private Rc4Cipher cipher;
  private boolean decrypting=true;

  public void setDecrypting(boolean decrypting)
  { this.decrypting=decrypting;
  }

  public int read() throws IOException
  { byte[] b=new byte[1];
    return read(b, 0, 1)<0 ? -1 : b[0]&0xff;
  }

  public int read(byte[] b, int off, int len) throws IOException
  { int n=in.read(b, off, len);
    if(n>0 && decrypting) cipher.crypt(b, off, n, b, off);
    return n;
  }

  public EncryptedInputStream(Rc4Cipher cipher, InputStream in)
  { super(in);
    this.cipher=cipher;
  }
}
