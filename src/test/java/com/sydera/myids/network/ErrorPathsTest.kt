/*
 * Checks that the clients turn failures into ApiResult ERROR values rather than throwing. The
 * failures are a refused connection, an HTTP error status and a request the backend rejects.
 */
package com.sydera.myids.network

import com.sydera.myids.network.getGuest.GetGuestClient
import com.sydera.myids.network.image.UploadDownloadClient
import com.sydera.myids.network.transferCallStatus.TransferCallStatusClient
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import mms.DownloadImageRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException

class ErrorPathsTest : BackendTest() {

    @Test
    fun noServerGivesAnError() = runBlocking {
        // Port 0 gives a free port, and `use` closes the socket at once, so nothing is listening
        // there when the client connects.
        val closedPort = ServerSocket(0).use { it.localPort }
        // This overrides the URL set in startBackend, only for this test. The backend still runs
        // and is stopped in stopBackend.
        ApiServiceFactory.baseUrl = "http://127.0.0.1:$closedPort/"

        val result = TransferCallStatusClient().transferCallStatus("127.0.0.1", "15550003000")

        assertEquals(ApiResult.ResultStatus.ERROR, result.status)
        assertNotNull(result.message)
    }

    @Test
    fun anHttpErrorGivesAnError() = runBlocking {
        // The running backend answers this call with an HTTP error, so the result has ERROR status
        // and null data.
        val status = TransferCallStatusClient().transferCallStatus("127.0.0.1", "15550003000")
        assertEquals(ApiResult.ResultStatus.ERROR, status.status)
        assertNull(status.data)

        val guest = GetGuestClient().getGuest("15550001000", "sip-1", "100000")
        assertEquals(ApiResult.ResultStatus.ERROR, guest.status)
        // The exception in the result is Retrofit's HttpException, which keeps the HTTP status
        // code, here 404.
        assertEquals(404, (guest.exception as HttpException).code())
    }

    @Test
    fun aPictureDownloadWithoutTheLinesPasswordGivesAnError() = runBlocking {
        // The request sets device, message id, sender and channel but no SIP password. The
        // download below must therefore fail.
        val request = DownloadImageRequest().apply { deviceNumber = "15550001000"; mmsId = "p1"; sentBy = "15553330000"; messageChannelType = "sms" }

        val result = UploadDownloadClient().downloadMMS(request, 1)

        assertEquals(ApiResult.ResultStatus.ERROR, result.status)
    }
}
