/*
 * Tracks the lifecycle state of each event within each session, keyed by session ID, then event
 * ID, and fed either by the mark calls or by onServerEventReceived, which decodes server event
 * type codes. Every write goes through the synchronized transitionEventState, which stores the new
 * state and keeps one active server event per session. It also deletes an event once it reaches
 * SERVER_END or SERVER_CHAT_BREAK, and deletes the session once it has no events left. Reads take
 * no lock and rely on the concurrent maps. Because terminal events are deleted, a finished event
 * and an unknown one both look absent.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

object EventStateManager {
    private class SessionState {
        /**
         * Holds each event's latest state; a new state simply replaces the old one.
         */
        val eventStates = ConcurrentHashMap<String, EventStateType>()

        /**
         * Volatile so lock-free readers see the latest active ID.
         */
        @Volatile
        var activeServerEventId: String? = null
    }

    private val sessionStateMap = ConcurrentHashMap<String, SessionState>()

    /**
     * The lock makes lookup-or-create, update and removal of an emptied session one step among
     * writers, so one transition cannot add an event to a session that another is removing.
     */
    @Synchronized
    private fun transitionEventState(
        sessionId: String,
        eventId: String,
        target: EventStateType
    ) {
        val state = sessionStateMap.getOrPut(sessionId) { SessionState() }
        val old = state.eventStates[eventId]
        // No order is enforced: any state may overwrite any other, for example CLIENT_START after
        // SERVER_START.
        state.eventStates[eventId] = target
        when (target) {
            EventStateType.SERVER_START -> {
                // A new SERVER_START replaces the active ID even if the previous active event has
                // not ended; that earlier event stays in the map.
                state.activeServerEventId = eventId
                L.i(
                    "EventStateManager",
                    "Session($sessionId) event($eventId) is now ACTIVE on server."
                )
            }

            EventStateType.SERVER_END, EventStateType.SERVER_CHAT_BREAK -> {
                // Ending an event that is not the active one leaves the active ID untouched.
                if (state.activeServerEventId == eventId) {
                    state.activeServerEventId = null
                    L.i(
                        "EventStateManager",
                        "Session($sessionId) event($eventId) is no longer active on server."
                    )
                }
            }

            else -> {}
        }

        L.d(
            "EventStateManager",
            "Session($sessionId) event($eventId) state ${old ?: "NULL"} -> $target"
        )

        // Example: in session s, event e1 goes to SERVER_START (active ID becomes e1), then to
        // SERVER_END (active ID becomes null, e1 is removed, s is empty and is removed), so
        // getEventState(s, e1) then returns null.
        if (isTerminalState(target)) {
            state.eventStates.remove(eventId)
            L.d(
                "EventStateManager",
                "Session($sessionId) event($eventId) reached terminal state ($target), removed."
            )
            if (state.eventStates.isEmpty()) {
                sessionStateMap.remove(sessionId)
                L.d(
                    "EventStateManager",
                    "Session($sessionId) has no more events, removing session."
                )
            }
        }
    }

    /**
     * Client end and break states are not terminal here, so those events stay in the map.
     */
    private fun isTerminalState(stateType: EventStateType?): Boolean {
        return stateType == EventStateType.SERVER_END || stateType == EventStateType.SERVER_CHAT_BREAK
    }

    // Unknown events count as terminal, since terminal events are removed from the map
    fun isTerminal(sessionId: String, eventId: String): Boolean {
        val stateType = sessionStateMap[sessionId]?.eventStates?.get(eventId)
        if (stateType != null && isTerminalState(stateType)) {
            L.d(
                "EventStateManager",
                "Session($sessionId) event($eventId) reached terminal state: $stateType"
            )
            return true
        }
        return stateType == null
    }

    fun getActiveServerEventId(sessionId: String?): String? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "getActiveServerEventId: Session ID is null or empty")
            return null
        }
        return sessionStateMap[sessionId]?.activeServerEventId
    }

    fun getActiveServerEventState(sessionId: String?): EventStateType? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "getActiveServerEventState: Session ID is null or empty")
            return null
        }
        // Null when the session is unknown, including after it was removed on its last terminal
        // event.
        val state = sessionStateMap[sessionId] ?: return null
        val activeId = state.activeServerEventId ?: return null
        // Since a terminal transition clears the active ID in the same locked step, a returned
        // state is normally non-terminal.
        return state.eventStates[activeId]
    }

    fun getEventState(sessionId: String, eventId: String): EventStateType? {
        return sessionStateMap[sessionId]?.eventStates?.get(eventId)
    }

    fun getEventStates(sessionId: String?): Map<String, EventStateType>? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "Session ID is null or empty")
            return null
        }

        val state = sessionStateMap[sessionId]
        // This is the session's live map, not a snapshot, so its contents change as transitions
        // happen.
        return state?.eventStates
    }

    fun getEventId(sessionId: String?): String? {
        return getActiveServerEventId(sessionId)
    }

    fun getStartEventId(sessionId: String?): String? {
        // A null session ID returns null; unlike the other getters, an empty ID is looked up
        // rather than rejected.
        val state = sessionStateMap[sessionId ?: return null]
        // ConcurrentHashMap iteration follows no insertion order, so with several CLIENT_START
        // events any one of them may be returned.
        return state?.eventStates?.entries?.firstOrNull { it.value == EventStateType.CLIENT_START }?.key
    }

    fun getEventIds(sessionId: String?): Set<String>? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "Session ID is null or empty")
            return null
        }
        val state = sessionStateMap[sessionId]
        // The live key set, which changes as events are added or removed.
        return state?.eventStates?.keys
    }

    fun clearSession(sessionId: String) {
        // Drops every event and the active ID for the session at once, without going through the
        // transition lock.
        if (sessionStateMap.remove(sessionId) != null) {
            L.d("EventStateManager", "Cleared state for session($sessionId)")
        }
    }

    fun clearAll() {
        sessionStateMap.clear()
        L.d("EventStateManager", "Cleared all session states")
    }

    /**
     * Each mark method records one target state through the single locked transition path.
     */
    fun markClientStart(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_START)
    }

    fun markClientPayloadsEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_PAYLOADS_END)
    }

    fun markClientEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_END)
    }

    fun markClientChatBreak(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_CHAT_BREAK)
    }

    fun markServerStart(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_START)
    }

    fun markServerPayloadsEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_PAYLOADS_END)
    }

    fun markServerEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_END)
    }

    fun markServerVad(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_VAD)
    }

    fun markServerChatBreak(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_CHAT_BREAK)
    }

    fun onServerEventReceived(event: StreamEvent) {
        // Events lacking an event ID or a session ID are ignored.
        val eventId = event.eventId ?: return
        val sessionId = event.sessionId ?: return
        // Server event type codes
        when (event.eventType) {
            // Any code not listed here, such as 3, changes no state.
            0 -> markServerStart(sessionId, eventId)
            1 -> markServerPayloadsEnd(sessionId, eventId)
            2 -> markServerEnd(sessionId, eventId)
            4 -> markServerChatBreak(sessionId, eventId)
            5 -> markServerVad(sessionId, eventId)
        }
    }
}
