package com.caldador.stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * STAND-IN for the update server (https://updates.example/...). Its answer can declare a copy
 * pirated, so it is a licence check, and this stand-in always refuses: every version request is
 * answered "0". Clients reach it through https.proxyHost/https.proxyPort: it accepts the proxy's
 * CONNECT, then speaks TLS with a certificate for updates.example from the given PKCS12 keystore.
 *
 * Start: java -cp target/classes com.caldador.stubs.UpdateServerStandIn [port] [keystore] [password]
 */
public class UpdateServerStandIn {

	public static ServerSocket start(int port, File keystore, String password) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keystore);
		keys.load(in, password.toCharArray());
		in.close();
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		final SSLSocketFactory tls = context.getSocketFactory();
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						new Thread(new Runnable() {
							@Override
							public void run() {
								answer(socket, tls);
							}
						}).start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "update-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	private static void answer(Socket socket, SSLSocketFactory tls) {
		try {
			Socket stream = socket;
			if (readHead(stream.getInputStream()).startsWith("CONNECT ")) {
				stream.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
				stream.getOutputStream().flush();
				SSLSocket secure = (SSLSocket) tls.createSocket(socket, null, socket.getPort(), true);
				secure.setUseClientMode(false);
				stream = secure;
				readHead(stream.getInputStream());
			}
			OutputStream out = stream.getOutputStream();
			out.write("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: 1\r\nConnection: close\r\n\r\n0"
					.getBytes("US-ASCII"));
			out.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Reads a request's line and headers, up to the blank line, one byte at a time. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int last4 = 0;
		for (int b; (b = in.read()) != -1;) {
			head.write(b);
			last4 = (last4 << 8) | b;
			if (last4 == 0x0d0a0d0a) {
				break;
			}
		}
		return head.toString("US-ASCII");
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
		File keystore = new File(args.length > 1 ? args[1] : "target/stubs/updates.p12");
		start(port, keystore, args.length > 2 ? args[2] : "changeit");
		System.out.println("[update stand-in] proxy for https://updates.example on 127.0.0.1:" + port + ", always answers 0");
		Thread.currentThread().join();
	}
}
