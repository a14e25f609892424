package collection

/** A map of a sticker query that keeps the order its keys were put in (the order of the rows answered). */
class StickerMap<K, V> : LinkedHashMap<K, V>()
