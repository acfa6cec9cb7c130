/*
 * Stand-in for the PC flight simulator and its export script, which are a host and not rebuilt
 * here. Like the export script, it waits for the app's reset command ("R") on the PC's send port,
 * then sends the datagram lines that it is given (a "File=<module>;" header, field datagrams such as
 * "Arguments;110=1;111=0;112=0;", the stop text) to the phone's receive port on this machine.
 *
 * Run: java stubs/simulator/DcsExportStub.java SEND_PORT RECEIVE_PORT LINE...
 */
package simulator;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public final class DcsExportStub implements AutoCloseable {
    private final DatagramSocket socket;
    private final int receivePort;

    /** Listens on sendPort of this machine; lines go to receivePort of this machine. */
    public DcsExportStub(int sendPort, int receivePort) throws SocketException {
        this.socket = new DatagramSocket(sendPort, InetAddress.getLoopbackAddress());
        this.receivePort = receivePort;
    }

    /** Waits up to timeoutMillis (0: for ever) for a command from the app and returns its text. */
    public String awaitCommand(int timeoutMillis) throws IOException {
        byte[] buffer = new byte[100];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.setSoTimeout(timeoutMillis);
        socket.receive(packet);
        return new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
    }

    public void send(String line) throws IOException {
        byte[] data = line.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), receivePort));
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        try (DcsExportStub stub = new DcsExportStub(Integer.parseInt(args[0]), Integer.parseInt(args[1]))) {
            System.out.println("received: " + stub.awaitCommand(0));
            for (int i = 2; i < args.length; i++) {
                // The app binds its receive port just after it sends the command.
                Thread.sleep(500);
                stub.send(args[i]);
                System.out.println("sent: " + args[i]);
            }
        }
    }
}
