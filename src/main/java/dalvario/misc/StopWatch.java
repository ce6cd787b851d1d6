package dalvario.misc;

/**
 * Measures time for debug output.
 */
public class StopWatch
{
  private long start=System.currentTimeMillis();

  /** prints the milliseconds since this watch was made */
  public void print(String label)
  { Dbg.dbgln(label+": "+(System.currentTimeMillis()-start)+" ms");
  }
}
