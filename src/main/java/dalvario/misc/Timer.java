package dalvario.misc;

/**
 * A daemon thread that wakes a target (notifyAll on it) every few milliseconds:
 * the server's tick.
 */
public class Timer implements Runnable
{
  private Object target;
  private int ms;
  private Thread thread=null;
  private boolean stopNow=false;

  public void run()
  { while(!stopNow)
    { try { Thread.sleep(ms); } catch(InterruptedException e) { }
      synchronized(target)
      { target.notifyAll();
      }
    }
  }

  public void start()
  { thread=new Thread(this, "dalvario: Timer");
    thread.setDaemon(true);
    thread.start();
  }

  public void stop()
  { stopNow=true;
    if(thread!=null) thread.interrupt();
  }

  public Timer(Object target, int ms)
  { this.target=target;
    this.ms=ms;
  }
}
