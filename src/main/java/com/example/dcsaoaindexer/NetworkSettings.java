package com.example.dcsaoaindexer;

/** Network Settings
 * - This class holds network settings for our app: the PC IP address, the send port and the receive port
 */
public abstract class NetworkSettings {

    /**
     * Values are static, so every activity shares them, and they are lost when the process ends.
     * Both ports stay 0 until a setter runs.
     */
    private static String ip = "";
    private static int sendPort;
    private static int recvPort;

    public static final NetworkSettings.Companion Companion = new NetworkSettings.Companion();


     public static final class Companion {
        public final String getIp() {
            return NetworkSettings.ip;
        }

        public final int getSendPort() {
            return NetworkSettings.sendPort;
        }

        public final int getRecvPort() {
            return NetworkSettings.recvPort;
        }

        public final void setIp(String ip) {
            NetworkSettings.ip = ip;
        }

        public final void setSendPort(int sendPort) {
            NetworkSettings.sendPort = sendPort;
        }

        public final void setRecvPort(int recvPort) {
            NetworkSettings.recvPort = recvPort;
        }


        private Companion() {
        }
    }
}
