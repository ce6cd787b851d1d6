package dalvario.server.console;

/** something that can be asked to stop (the server, from its console) */
public interface Stopable
{
  void stop();
}
