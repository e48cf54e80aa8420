package com.midanix.bestdpstatus;

import com.midanix.bestdpstatus.utils.Constant;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Runs the backend stand-in as the README starts it (java stubs/server/Backend.java), on a copy of
 * its data, at the port that the proxy setting names, and keeps the requests it prints.
 */
public class BackendStandIn extends ExternalResource {

    public static final Path DATA = Paths.get("stubs/server/data");
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public Path data;
    private Process process;

    @Override
    protected void before() throws Throwable {
        data = Files.createTempDirectory("backend");
        try (Stream<Path> files = Files.walk(DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(DATA.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        start();
    }

    public void start() throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/server/Backend.java", data.toString(), System.getProperty("http.proxyPort"))
                .redirectErrorStream(true).start();
        final CountDownLatch listening = new CountDownLatch(1);
        final BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String line; (line = output.readLine()) != null; listening.countDown()) {
                        requests.add(line);
                    }
                } catch (IOException ignored) {
                }
            }
        }).start();
        if (!listening.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("backend stand-in did not start");
        }
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    @Override
    protected void after() {
        // The app's process ends with the test: the image loader's singleton is let go, so that
        // the next test's StatusApp configures it anew, for its own cache folder.
        Constant.imageLoader.destroy();
        try {
            stop();
        } catch (InterruptedException ignored) {
        }
    }

    /** How many requests went to a path that contains the given text. */
    public int count(String text) {
        int count = 0;
        synchronized (requests) {
            for (String request : requests) {
                count += request.contains(text) ? 1 : 0;
            }
        }
        return count;
    }
}
