/*
 * A participant's identity value, equal to another exactly when all four fields match, with a
 * hashCode consistent with that.
 */
package com.mireto.realtimekit

class ParticipantIdentity(
    val userId: String,
    val name: String?,
    val picture: String?,
    val customParticipantId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        when (other) {
            !is ParticipantIdentity -> return false
            else -> {
                when {
                    this.userId != other.userId -> return false
                    this.name != other.name -> return false
                    this.picture != other.picture -> return false
                    this.customParticipantId != other.customParticipantId -> return false
                    else -> return true
                }
            }
        }
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, using 0 for a null name or
     * picture. Equal identities therefore hash alike.
     */
    override fun hashCode(): Int {
        return 31 * (31 * (31 * this.userId.hashCode() + (this.name?.hashCode() ?: 0)) + (this.picture?.hashCode()
            ?: 0)) + this.customParticipantId.hashCode()
    }

    override fun toString(): String {
        return "RtkParticipant(userId=${this.userId}, name=${this.name}, picture=${this.picture}, customParticipantId=${this.customParticipantId})"
    }
}
