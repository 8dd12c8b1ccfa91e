package com.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the maker's server (it can't be had), on this machine: GET /config serves
 * stubs/config.txt; GET /redeem?code=C redeems a code listed in stubs/codes.txt once, answering
 * "0" and the reward on the next line, else "1".
 */
public class MakerServer {
	private static HttpServer sServer;

	public static synchronized void start(int port, final File dir) throws IOException {
		if (sServer != null) {
			return;
		}
		final Properties codes = new Properties();
		codes.load(new FileReader(new File(dir, "codes.txt")));
		final Set<String> used = new HashSet<String>();
		sServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		sServer.createContext("/config", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				reply(ex, Files.readAllBytes(new File(dir, "config.txt").toPath()));
			}
		});
		sServer.createContext("/redeem", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String query = ex.getRequestURI().getRawQuery();
				String code = "";
				for (String pair : (query == null ? "" : query).split("&")) {
					if (pair.startsWith("code=")) {
						code = URLDecoder.decode(pair.substring(5), "UTF-8");
					}
				}
				String reward = codes.getProperty(code);
				synchronized (used) {
					reply(ex, (reward != null && used.add(code) ? "0\n" + reward : "1").getBytes("UTF-8"));
				}
			}
		});
		sServer.start();
	}

	static void reply(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
