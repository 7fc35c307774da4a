/* Stand-in for mobile-ffmpeg's FFmpeg: hands the same command to the machine's ffmpeg program (Debian's ffmpeg), so outputs are real files. */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    private static final Object LOCK = new Object();
    private static final List<Process> running = new ArrayList<>();
    private static volatile boolean cancelled;
    private static long executionId;

    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    /**
     * Unlike mobile-ffmpeg, which runs ffmpeg inside the app through its native library, this stub
     * starts the separate ffmpeg program found by program(), adds -nostdin, and sends each line of
     * its merged output and error stream to Config.log; a program that cannot be started gives 1.
     */
    public static int execute(String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add(program("ffmpeg"));
        cmd.add("-nostdin");
        for (String a : arguments) {
            cmd.add(a);
        }
        long id;
        Process process;
        synchronized (LOCK) {
            cancelled = false;
            id = ++executionId;
            try {
                process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            } catch (Exception e) {
                Config.log(id, String.valueOf(e));
                Config.setLastReturnCode(1);
                return 1;
            }
            running.add(process);
        }
        int rc;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                Config.log(id, line);
            }
            rc = process.waitFor();
        } catch (Exception e) {
            process.destroy();
            rc = 1;
        } finally {
            synchronized (LOCK) {
                running.remove(process);
            }
        }
        if (cancelled && rc != 0) {
            rc = Config.RETURN_CODE_CANCEL;
        }
        Config.setLastReturnCode(rc);
        return rc;
    }

    public static void cancel() {
        synchronized (LOCK) {
            cancelled = true;
            for (Process p : running) {
                p.destroy();
            }
        }
    }

    static String program(String name) {
        for (String dir : new String[]{"/usr/bin", "/usr/local/bin", "/bin"}) {
            File f = new File(dir, name);
            if (f.canExecute()) {
                return f.getAbsolutePath();
            }
        }
        return name;
    }

    /** Splits a command line the way mobile-ffmpeg does: on spaces, keeping quoted parts together. */
    public static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inSingle = false;
        boolean inDouble = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            char prev = i > 0 ? command.charAt(i - 1) : 0;
            if (c == ' ' && !inSingle && !inDouble) {
                if (current.length() > 0) {
                    args.add(current.toString());
                    current.setLength(0);
                }
            } else if (c == '\'' && prev != '\\' && !inDouble) {
                inSingle = !inSingle;
            } else if (c == '"' && prev != '\\' && !inSingle) {
                inDouble = !inDouble;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            args.add(current.toString());
        }
        return args.toArray(new String[0]);
    }
}
