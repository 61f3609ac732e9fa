package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each line goes to the in-memory logger first and is then appended to the log file, as long as a
 * file is still set.
 */
public final class FileLogTree extends LineFormatter {
    private final DelegatingLogger memoryLogger = new DelegatingLogger();

    private StorageEntry logFile;

    public FileLogTree(StorageEntry logFile) throws IOException {
        super();
        Intrinsics.checkNotNullParameter(logFile, "logFile");
        // A missing log file is created at start-up. The file is kept only if it exists
        // afterwards; otherwise logFile stays null and logging is memory-only.
        if (!logFile.exists()) {
            logFile.createNewFile();
        }
        if (logFile.exists()) {
            this.logFile = logFile;
            LogExtensionsKt.debug(memoryLogger, "LoggerPath is " + logFile.getName2());
        }
    }

    private final void writeToFile(String str, Throwable th) {
        final StorageEntry storageEntry = this.logFile;
        if (storageEntry == null) {
            return;
        }
        // Writing happens only while the file exists; otherwise the line is skipped
        // but the file stays set.
        if (storageEntry.exists()) {
            try {
                ByteWriter byteWriter = storageEntry.openFile(true);
                try {
                    ByteWriter.Defaults.writeWithDefaults(byteWriter, ee.f(formatLine(str)), 0, 0, 6, null);
                    if (th != null) {
                        // The stack trace is written after the formatted line, through the same
                        // open writer.
                        ByteWriter.Defaults.writeWithDefaults(byteWriter, ee.f(kotlin.ExceptionsKt.stackTraceToString(th)), 0, 0, 6, null);
                    }
                } catch (Throwable th3) {
                    // A failing close is swallowed so that the original write error is the one
                    // rethrown.
                    try {
                        byteWriter.close();
                    } catch (Throwable th4) {
                    }
                    try {
                        throw th3;
                    } catch (Throwable th4) {
                        throw th4;
                    }
                }
                byteWriter.close();
            } catch (Exception e2) {
                // a failing log file is dropped so later lines only go to the memory logger
                LogExtensionsKt.debug(memoryLogger, "Error " + e2 + " writing to file " + storageEntry.getName2() + ", disabling");
                this.logFile = null;
            }
        }
    }

    @Override
    public void logThrowable(String str, Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
        // The memory logger goes first, so the line is kept even if the file write fails.
        memoryLogger.logThrowable(str, th);
        writeToFile(str, th);
    }

    @Override
    public void logLevel(Logger2.Level2 level, String str) {
        Intrinsics.checkNotNullParameter(level, "level");
        memoryLogger.logLevel(level, str);
        writeToFile(str, null);
    }
}
