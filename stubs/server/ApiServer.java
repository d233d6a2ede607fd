// 小型替代服务器（JDK com.sun.net.httpserver）：代替代码调用的 validdomain 接口服务器（AppSettings.ashx 等）、
// 反馈/上报服务、广告过滤规则服务和城市查询接口，按路径从 data/ 下的文件作答。
// 启动：java -cp <classes> server.ApiServer <端口> [data目录]；下一个端口以 https 同样作答（证书见 tls/）
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final Pattern VAR = Pattern.compile("\\$\\{(\\w+)(?::([^}]*))?}");

    /**
     * 路径 /a/b?type=n 依次找 data/a_b_n、data/a_b、data/a（各试无后缀与 .json/.html/.txt）；
     * 文件里的 ${名字:缺省} 换成同名参数。/xxx.zip 且有目录 data/xxx 时现场把该目录打包返回。
     */
    public static HttpServer start(String host, int port, final File dataDir) throws IOException {
        return serve(HttpServer.create(new InetSocketAddress(host, port), 0), dataDir);
    }

    /**
     * 同样作答的 https 服务：keyStore（PKCS12，口令 changeit）里是给 127.0.0.1 的自签名证书，
     * 客户端以同目录的 trust.p12 为 javax.net.ssl.trustStore 信任它。
     */
    public static HttpsServer startHttps(String host, int port, File dataDir, File keyStore) throws IOException, GeneralSecurityException {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return serve(server, dataDir);
    }

    private static <T extends HttpServer> T serve(T server, final File dataDir) {
        server.createContext("/", ex -> {
            try {
                Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
                String key = ex.getRequestURI().getPath().substring(1).replace('/', '_');
                byte[] body = null;
                String type = "application/json; charset=utf-8";
                if (key.endsWith(".zip") && new File(dataDir, key.substring(0, key.length() - 4)).isDirectory()) {
                    body = zipDir(new File(dataDir, key.substring(0, key.length() - 4)));
                    type = "application/zip";
                } else {
                    File f = null;
                    for (String k : new String[]{key + "_" + params.get("type"), key, key.split("_")[0]}) {
                        f = f != null ? f : find(dataDir, k);
                    }
                    if (f != null) {
                        body = fill(new String(Files.readAllBytes(f.toPath()), "UTF-8"), params).getBytes("UTF-8");
                        type = f.getName().endsWith(".html") ? "text/html; charset=utf-8"
                                : f.getName().endsWith(".txt") ? "text/plain; charset=utf-8" : type;
                    }
                }
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (body == null ? 404 : 200));
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    ex.getResponseBody().write(body);
                }
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static File find(File dir, String key) {
        for (String ext : new String[]{"", ".json", ".html", ".txt"}) {
            File f = new File(dir, key + ext);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String fill(String text, Map<String, String> params) {
        Matcher m = VAR.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = params.get(m.group(1));
            if (v == null || v.isEmpty()) {
                v = m.group(2) == null ? "" : m.group(2);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        return m.appendTail(sb).toString();
    }

    private static byte[] zipDir(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : dir.listFiles()) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start("127.0.0.1", port, data);
        startHttps("127.0.0.1", port + 1, data, new File(data.getParentFile(), "tls/server.p12"));
        System.out.println("ApiServer on http://127.0.0.1:" + port + " and https://127.0.0.1:" + (port + 1) + " data=" + data.getAbsolutePath());
    }
}
