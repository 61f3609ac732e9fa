/*
 * Converts a TrafficEvent between its TrafficRecord and TrafficStats forms. An event already in
 * the target form is returned as is; otherwise the receive/send direction is mapped and the fields
 * are copied across. Any other TrafficEvent implementation fails the cast.
 */
package unnamed;

public final class EventConverter {

  public static TrafficRecord toTrafficRecord(TrafficEvent event) {
    Preconditions.b(event, "event");
    if (event instanceof TrafficRecord) {
      return (TrafficRecord) event;
    }
    TrafficStats stats = (TrafficStats) event;
    TrafficRecord.Builder builder =
        TrafficRecord.create(
            stats.getDirection() == TrafficStats.Direction.RECV ? TrafficRecord.Type.RECEIVED : TrafficRecord.Type.SENT,
            stats.getTimestamp());
    // Packets go into the record's time and bytes into its size; the reverse method maps them back
    // the same way, so a round trip keeps both values.
    builder.setTime(stats.getPackets());
    builder.setSize(stats.getBytes());
    return builder.build();
  }

  public static TrafficStats toTrafficStats(TrafficEvent event) {
    Preconditions.b(event, "event");
    if (event instanceof TrafficStats) {
      return (TrafficStats) event;
    }
    TrafficRecord record = (TrafficRecord) event;
    TrafficStats.Builder builder =
        TrafficStats.create(
            record.getType() == TrafficRecord.Type.RECEIVED ? TrafficStats.Direction.RECV : TrafficStats.Direction.SENT,
            record.getOffset());
    builder.setPackets(record.getTime());
    builder.setBytes(record.getSize());
    return builder.build();
  }
}
