/*
 * Sends one UTF-8 text datagram to a host and port, from a fresh broadcast-enabled socket that is
 * closed after the send.
 */
package app.main;

import android.os.StrictMode;
import android.util.Log;

import runtime.NullChecks;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import text.CharsetConstants;

public final class UdpSender {

  public final void sendUdp(String messageStr, String ip, int port) {

    NullChecks.checkParameterNotNull(messageStr, "messageStr");
    NullChecks.checkParameterNotNull(ip, "ip");

    // permitAll lifts StrictMode's network-on-main-thread check for the calling thread, so this
    // method can run on the UI thread. The check stays lifted for that thread afterwards.
    StrictMode.ThreadPolicy policy =
        new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    try (DatagramSocket socket = new DatagramSocket()) {
      // Broadcast is enabled, so ip may also be a broadcast address.
      socket.setBroadcast(true);
      byte[] buf = messageStr.getBytes(CharsetConstants.UTF_8);
      NullChecks.checkExpressionNotNull(buf, "getBytes(...)");

      // getByName may do a DNS lookup. Its UnknownHostException is an IOException, so it is
      // swallowed below along with send errors.
      DatagramPacket packet = new DatagramPacket(buf, buf.length, InetAddress.getByName(ip), port);
      socket.send(packet);
      Log.d("TAG_", "sendUDP: " + messageStr + ' ' + ip + ':' + port);
    } catch (IOException iOEx) {
      // send failures are ignored
    }
  }
}
