package dalvario.misc;

/**
 * Debug output. Every line goes to stderr with a prefix naming its level.
 */
public class Dbg
{
  public static void errln(Object o)      { println("ERROR: ", o); }
  public static void warnln(Object o)     { println("WARNING: ", o); }
  public static void infoln(Object o)     { println("INFO: ", o); }
  public static void dbgln(Object o)      { println("DEBUG: ", o); }

  /** marks a place that should not be reached */
  public static void XXX(String s)        { println("XXX: ", s); }

  private static void println(String prefix, Object o)
  { System.err.println(prefix+o);
  }
}
