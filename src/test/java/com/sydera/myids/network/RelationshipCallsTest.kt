/*
 * Exercises the relationship-number calls against the backend that BackendTest provides.
 * GetRelationClient hands a relation number to each guest of an identity, SyncRelationClient lists
 * a device's relations, and PruneRelationShipClient removes one guest's relation. The single test
 * runs these calls in order, so the sync sees both numbers handed out and the prune works on that
 * same state.
 */
package com.sydera.myids.network

import com.sydera.myids.network.getDataChannel.DataChannelRequest
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipClient
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipRequest
import com.sydera.myids.network.sync_relation.SyncRelationClient
import com.sydera.myids.network.sync_relation.SyncRelationRequest
import com.sydera.myids.network.tdmCall.getRelation.GetRelationClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RelationshipCallsTest : BackendTest() {

    /**
     * Every request uses the same device and identity number and differs only in the guest, so any
     * difference between results comes from the guest alone.
     */
    private fun request(guest: String) = DataChannelRequest().apply {
        deviceNum = "15550001000"; number = "15550002000"; guestNum = guest
    }

    @Test
    fun aGuestGetsOneRelationshipNumberFromTheIdentitysRange() = runBlocking {
        val first = GetRelationClient().getRelation(request("15557770000")).data!!.relationNumber!!
        val again = GetRelationClient().getRelation(request("15557770000")).data!!.relationNumber!!
        val other = GetRelationClient().getRelation(request("15558880000")).data!!.relationNumber!!

        assertEquals(first, again)
        // The relation number is a string, so it is parsed to a Long before the range check.
        assertTrue(first != other && backend.state.rangeOf("15550002000").contains(other.toLong()))

        val synced = SyncRelationClient().syncRelations(SyncRelationRequest().apply { deviceNumber = "15550001000" })
        // The listed order is expected to match the order in which the numbers were handed out.
        assertEquals(listOf(first, other), synced.data!!.items!!.map { it.relationNum })

        val pruned = PruneRelationShipClient().pruneRelationShip(PruneRelationShipRequest("15550001000", "15557770000"))
        assertEquals(listOf(other), pruned.data!!.items!!.map { it.relationNum })
    }
}
