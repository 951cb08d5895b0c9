package readers

import camera.ImageSource

/** The reader underneath an adapter, handed in by the caller. */
interface ImageReaderHandle : ImageSource
