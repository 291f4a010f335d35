// Stand-in for Fabric API (small working replacement): PacketSender; the mod sends no packets.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
