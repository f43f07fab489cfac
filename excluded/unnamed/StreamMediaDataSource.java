package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableInputStream source;
    public long lastPosition;

    public StreamMediaDataSource(SeekableInputStream dataInputStream) {
        this.source = dataInputStream;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        SeekableInputStream inputStream = this.source;
        InputStream stream = inputStream.in;
        if (size == 0) {
            return 0;
        }

        try {
            if (position < 0L) {
                return -1;
            }
            // Seeks only when the requested position jumps. A jump to or past lastPosition +
            // available() returns -1. Example: with lastPosition 100 and 50 bytes available,
            // position 160 fails and position 120 seeks.
            if (this.lastPosition != position) {
                if (this.lastPosition >= 0L && position >= this.lastPosition + stream.available()) {
                    return -1;
                }
                inputStream.seek(position);
                this.lastPosition = position;
            }

            int bytesRead = inputStream.read(buffer, offset, size > stream.available() ? stream.available() : size);
            if (bytesRead >= 0) {
                this.lastPosition += bytesRead;
                return bytesRead;
            }
        } catch (IOException e) {
        }

        // Setting -1 here after an error or end of stream makes the next call seek to whatever
        // position it asks for.
        this.lastPosition = -1;
        return -1;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // -1 reports the size as unknown.
        return -1;
    }
}
