/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that takes the
 * device info that the app POSTs and answers risk tags computed from it, one a line.
 */
package com.briberio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class RiskTagServer implements HttpHandler
{
	private HttpServer _server;

	/**
	 * Starts the server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it, so that the
	 * requests to {@code Defines.ROOT_URL} reach it.
	 */
	public static RiskTagServer start() throws IOException
	{
		RiskTagServer server = new RiskTagServer();
		server._server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server._server.createContext("/", server);
		server._server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server._server.getAddress().getPort()));
		return server;
	}

	public void stop()
	{
		_server.stop(0);
	}

	/**
	 * Answers a tag for each of the posted language, OS and product package: the field's name and value.
	 */
	public void handle(HttpExchange exchange) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		StringBuilder tags = new StringBuilder();
		for (String field : body.split("&"))
		{
			String[] pair = field.split("=", 2);
			if (pair.length == 2 && pair[0].matches("Language|OS|ProductPackage"))
			{
				String value = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
				tags.append(pair[0]).append('_').append(value.replaceAll("\\W", "_")).append('\n');
			}
		}
		byte[] answer = tags.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
