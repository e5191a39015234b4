package unnamed;

/**
 * The five kinds of junk the scanner looks for; JunkCleanManager keeps one group per kind.
 */
public enum JunkFilter {
    APPCACHE,
    ADCACHE,
    OBSOLUTEAPK,
    RESIDUALJUNK,
    MEMORYJUNK
}
