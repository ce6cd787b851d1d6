package dalvario.misc;

import java.util.Random;

/**
 * The shared random source.
 */
public class Rand
{
  private static Random random=new Random();

  /** returns 0..n-1, or 0 for n<=0 */
  public static int nextInt(int n)
  { if(n<=0) return 0;
    return random.nextInt(n);
  }
}
