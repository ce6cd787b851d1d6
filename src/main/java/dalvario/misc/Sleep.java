package dalvario.misc;

/**
 * Sleeps within code that cannot stop in the middle (a Jython statement), by replay.
 * exec() runs the Sleepable from its beginning; the code calls sleep(ms) of this object.
 * Sleeps already passed in earlier runs return at once; the first new one ends the run and
 * exec() returns its milliseconds. The next exec() runs it all again up to the next new sleep.
 * Everything before that sleep runs again too.
 */
public class Sleep
{
  /** code that can be run by a Sleep */
  public interface Sleepable
  { /** runs the code from its beginning; it calls sleep.sleep(ms) to pause */
    void run(Sleep sleep);
  }

  /** exec() found the run past its timeout */
  public static class TimeoutException extends Exception
  { public TimeoutException()
    { super("timeout");
    }
  }

  /** ends a run at a new sleep (the script engine may wrap it) */
  private static class Wakeup extends RuntimeException
  {
  }

  private Sleepable sleepable;
  /** sleeps passed in earlier runs */
  private int passed=0;
  /** sleeps called in this run */
  private int count;
  /** milliseconds of the new sleep that ended this run, -1 while there is none */
  private int interval;

  public Sleep(Sleepable sleepable)
  { this.sleepable=sleepable;
  }

  /**
   * runs the Sleepable from its beginning up to its first new sleep or its end.
   * @param timeout system milli time; a run that ends later than this fails
   * @return the milliseconds of the new sleep, or -1 when the run got to the end
   */
  public int exec(long timeout) throws TimeoutException
  { count=0;
    interval=-1;
    try
    { sleepable.run(this);
    } catch(RuntimeException e)
    { if(interval<0) throw e;
    }
    if(System.currentTimeMillis()>timeout) throw new TimeoutException();
    if(interval>=0) passed++;
    return interval;
  }

  /** called by the running code: pause for ms milliseconds */
  public void sleep(int ms)
  { if(count++<passed) return;
    interval=ms;
    throw new Wakeup();
  }
}
