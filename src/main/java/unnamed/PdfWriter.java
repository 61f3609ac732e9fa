/*
 * Adapts an OutputStream to ByteWriter, reporting counts of bytes written. The single-byte write
 * declares IOException, while the array write and close rethrow it unchecked.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class PdfWriter implements ByteWriter {
   private final OutputStream stream;

   public final OutputStream getStream() {
      return this.stream;
   }

   @Override
   public int write(int value) throws IOException {
      this.stream.write(value);
      // A single-byte write always reports one byte.
      return 1;
   }

   @Override
   public int write(byte[] buffer, int offset, int length) {
      try {
         Intrinsics.checkNotNullParameter(buffer, "buffer");
         this.stream.write(buffer, offset, length);
         // Reports the requested length as written. The offset and length are checked only by the
         // underlying stream.
         return length;
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void close() {
      try {
         this.stream.close();
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   public PdfWriter(OutputStream stream) {
      Intrinsics.checkNotNullParameter(stream, "stream");
      // The stream is held for the writer's lifetime, and close closes it.
      this.stream = stream;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
