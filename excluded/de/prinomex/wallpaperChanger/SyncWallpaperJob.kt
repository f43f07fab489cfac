package de.prinomex.wallpaperChanger

class SyncWallpaperJob(
	val service: MuzeiService.ServiceEntryPoint,
	val source: String
) {
	/**
	 * Invoking the job passes source to handleServiceAction.
	 */
	suspend operator fun invoke() {
		service.wallpaperRepository.handleServiceAction(source)
	}
}
