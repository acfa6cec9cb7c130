package app.main;

import android.os.StrictMode;
import android.util.Log;

import j3.g_2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import p3.c_2;

public final class UdpSender {

  public final void sendUdp(String messageStr, String ip, int port) {

    g_2.e(messageStr, "messageStr");
    g_2.e(ip, "ip");

    // This allows network calls on the calling thread, including the main thread, where Android's
    // default policy would otherwise throw.
    StrictMode.ThreadPolicy policy =
        new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    try {
      DatagramSocket socket = new DatagramSocket();
      socket.setBroadcast(true);
      byte[] buf = messageStr.getBytes(c_2.b);
      g_2.d(buf, "getBytes(...)");

      // getByName accepts a hostname or a literal address. An unknown host throws
      // UnknownHostException, an IOException, which is swallowed below.
      DatagramPacket packet = new DatagramPacket(buf, buf.length, InetAddress.getByName(ip), port);
      socket.send(packet);
      Log.d("TAG_", "sendUDP: " + messageStr + ' ' + ip + ':' + port);
    } catch (IOException iOEx) {
      // send failures are ignored
    }
  }
}
