/*
 * Gets an install result code with an optional error, and can log a diagnostic.
 */
package profiling

import java.io.Serializable

interface InstallResultCallback {
    fun logCompressedDiagnostic()
    fun onInstallResult(resultCode: Int, error: Serializable?)
}
