package dalvario.misc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Diffie-Hellman key agreement over a pair of streams. Both peers call createKey the same way:
 * each writes its public value (writeUTF, hex digits), flushes and reads the other's.
 * The group is fixed: the safe prime P below and the generator 2.
 */
public class Diffie
{
  /** 2^255+0x2ff7f, a safe prime ((P-1)/2 is prime) */
  private static final BigInteger P=new BigInteger(
    "800000000000000000000000000000000000000000000000000000000002ff7f", 16);
  private static final BigInteger G=BigInteger.valueOf(2);
  private static SecureRandom random=new SecureRandom();

  /**
   * @param bits size of the secret exponent
   * @return the shared secret as hex digits
   */
  public static String createKey(DataInputStream dis, DataOutputStream dos, int bits) throws IOException
  { BigInteger secret=new BigInteger(bits, random);
    dos.writeUTF(G.modPow(secret, P).toString(16));
    dos.flush();
    BigInteger other=new BigInteger(dis.readUTF(), 16);
    return other.modPow(secret, P).toString(16);
  }
}
