package unnamed;

final class InstrumentCountQuery extends xb implements eb<Instrument, SongLibrary, Object> {
    /**
     * Stateless, so the single shared instance serves every query.
     */
    public static final InstrumentCountQuery INSTANCE = new InstrumentCountQuery();

    @Override
    public final Object i(Instrument arg, SongLibrary dao) {
        // Always counts songs in folder 1. Songs go in the pair first and accords second, matching
        // how LabelMapper reads them.
        int songsCount = dao.getSongCountInFolder(1);
        int accordCount = dao.countAccordsByType(arg);

        return new n8<>(
                songsCount,
                accordCount
        );
    }

    InstrumentCountQuery() {
        super(2);
    }
}
