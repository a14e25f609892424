package dataservice

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The backup-and-restore log kept in the file at [path]: the backup services [open] it, [log] a
 * line each (with its time) and [close] it; the data provider's dump prints it back ([dump]).
 */
class DumpLogger(private val path: String) {
    private var writer: FileWriter? = null

    fun open() {
        val file = File(path)
        file.parentFile?.mkdirs()
        writer = FileWriter(file, true)
    }

    fun log(message: String) {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        writer?.apply {
            write("$time $message\n")
            flush()
        }
    }

    fun close() {
        writer?.close()
        writer = null
    }

    fun dump(out: PrintWriter) {
        val file = File(path)
        if (file.isFile) file.forEachLine { out.println(it) }
    }
}
