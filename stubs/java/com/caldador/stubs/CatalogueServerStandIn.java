package com.caldador.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * STAND-IN for the maker's catalogue server (http://apps.example/data/...), which cannot be
 * reached here. A local HTTP proxy: clients reach it through http.proxyHost/http.proxyPort, and
 * it answers GET http://apps.example/data/NAME with the file NAME of a data folder (the game list
 * apps.dat and the logos it names). Anything else is 404.
 *
 * Start: java -cp target/classes com.caldador.stubs.CatalogueServerStandIn [port] [data folder]
 */
public class CatalogueServerStandIn {
	public static final String HOST = "apps.example";

	public static HttpServer start(int port, final File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				String path = uri.getPath();
				File file = new File(dataDir, path.startsWith("/data/") ? path.substring(6) : "");
				boolean found = HOST.equals(uri.getHost()) && "GET".equals(exchange.getRequestMethod()) && file.isFile();
				byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
		start(port, dataDir);
		System.out.println("[catalogue stand-in] proxy for http://" + HOST + "/data/ on 127.0.0.1:" + port + ", serving " + dataDir);
	}
}
