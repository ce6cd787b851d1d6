package dalvario.server.comm;

import java.io.IOException;
import java.net.Socket;

import dalvario.world.World;

class ControlLoginThread extends LoginThread
{
  void process(Socket newSocket) throws IOException
  { // create new PlayerConnection object, no need to store it here,
    // it runs in its own thread
    new PlayerConnection(newSocket, server);
  }

  ControlLoginThread(World world, Server server, int ctrlPort)
  { super(world, server, ctrlPort);
  }
}
