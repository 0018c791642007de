// Stand-in for the ad server behind SettingManager.baseUrl, which can't be had here. It listens with
// HTTPS on 127.0.0.1:8888 (the run points ads.example there with the JVM's hosts file), under the
// self-signed certificate for ads.example in stubs/adserver.p12, which the run trusts (its
// javax.net.ssl.trustStore, set in pom.xml, is that file and names its password). It answers from the
// files of the folder that its caller names: .../getads/config with config.json, .../getads/5play
// with <event>.json for the event posted (banner, popup, app_open, more_games), any other path with
// the file of that name (the ads' images). A file that isn't there answers 404.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdServer {

    public static final int PORT = 8888;

    // Kept as system properties, so a test sandbox that loads this class again serves through the
    // one server of the process.
    private static final String FOLDER = "adserver.folder";
    private static final String RUNNING = "adserver.running";

    /** Serves the files of folder from now on, starting the server when none runs yet. */
    public static synchronized void serve(File folder) throws IOException {
        System.setProperty(FOLDER, folder.getAbsolutePath());
        if (System.getProperty(RUNNING) != null)
            return;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        System.setProperty(RUNNING, "true");
    }

    private static SSLContext tls() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name;
        if (path.endsWith("/getads/config")) {
            name = "config.json";
        } else if (path.endsWith("/getads/5play")) {
            String body = read(exchange.getRequestBody());
            try {
                name = new JSONObject(body).getString("event") + ".json";
            } catch (Exception e) {
                name = "";
            }
        } else {
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        File file = new File(System.getProperty(FOLDER), name);
        byte[] data = name.isEmpty() || !file.isFile() ? null : Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        if (data != null)
            out.write(data);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
