package camera

import groups.UseCaseType

/** A use case bound to a camera; a video-capture use case is one of type VIDEO_CAPTURE. */
open class UseCase(val type: UseCaseType)

class PreviewUseCase : UseCase(UseCaseType.PREVIEW)

class ImageCaptureUseCase : UseCase(UseCaseType.IMAGE_CAPTURE)

class AnalysisUseCase : UseCase(UseCaseType.IMAGE_ANALYSIS)
