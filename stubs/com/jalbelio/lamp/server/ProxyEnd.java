/*
 * Part of the stand-in for the app's API server (see ApiServer): the proxy's server end.
 * Each connection sends one line "AUTH <uid> <password>"; the answer is one line, "OK" when the
 * password is the account's current proxy password, else "DENIED" (and the connection is closed).
 * An accepted connection stays open until the client closes it.
 */
package com.jalbelio.lamp.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class ProxyEnd {
    private final ApiServer server;
    private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<Socket>());
    private ServerSocket serverSocket;

    ProxyEnd(ApiServer server) {
        this.server = server;
    }

    int start(String host) throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName(host));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "proxy-end-accept");
        accept.setDaemon(true);
        accept.start();
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            clients.add(socket);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "proxy-end-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            String line = in.readLine();
            boolean ok = false;
            if (line != null) {
                String[] parts = line.trim().split("\\s+");
                ok = parts.length == 3 && "AUTH".equals(parts[0]) && server.checkProxyPassword(parts[1], parts[2]);
            }
            out.write((ok ? "OK\n" : "DENIED\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            if (!ok) {
                return;
            }
            // Keep an accepted connection until the client closes it.
            while (in.read() != -1) {
                // discard
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
