package result

/** A result object that is answered to the voice assistant as JSON (serialised with Gson). */
interface JsonResult
