// Stand-in for the promotion server (an ad service): GET /P0004.php?appli=NAME answers the
// "titre;icone;pack;texte" lines of DATAFILE but NAME's own, each after one leading character.
package promoserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoServer
{
	public static HttpServer start(int port, Path data) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/P0004.php", exchange ->
		{
			String query = exchange.getRequestURI().getQuery();
			String appli = query == null ? "" : query.replaceFirst("^appli=", "");
			StringBuilder answer = new StringBuilder();
			for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
			{
				String t[] = line.split(";");
				if (t.length == 4 && !t[2].equals(appli))
					answer.append('*').append(line).append('\n');
			}
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), Path.of(args[1]));
	}
}
