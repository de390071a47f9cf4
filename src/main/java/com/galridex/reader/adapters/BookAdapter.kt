/*
 * Binds books into book_grid_item cells with a title, a subtitle and a menu view. The subtitle is
 * the author when itemType is "eBooks" in any case, and the publisher otherwise. Each book is
 * stored as its menu view's tag, and one shared StoreMenuClickListener handles every menu tap.
 * updateBooks replaces the whole list and redraws all cells.
 */
package com.galridex.reader.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galridex.learn.reader.R
import com.galridex.reader.entities.BookEntity
import com.galridex.reader.listeners.StoreMenuClickListener

/**
 * The books (or courses, by itemType) of a store list: title, author or publisher, and the
 * overflow menu (StoreMenuClickListener) that buys the item or adds it to the library.
 */
class BookAdapter(activity: Activity, books: List<BookEntity>, private val itemType: String?) :
    RecyclerView.Adapter<BookAdapter.BookHolder>() {

    /**
     * The adapter keeps its own copy of the books so that updateBooks can clear and refill it.
     */
    private val books = ArrayList(books)
    private val menuClickListener = StoreMenuClickListener(activity)

    class BookHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.book_title)
        val subtitle: TextView = view.findViewById(R.id.book_subtitle)
        val menu: View = view.findViewById(R.id.book_menu)
    }

    fun updateBooks(list: List<BookEntity>) {
        books.clear()
        books.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder =
        BookHolder(LayoutInflater.from(parent.context).inflate(R.layout.book_grid_item, parent, false))

    override fun getItemCount(): Int = books.size

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        val book = books[position]
        holder.title.text = book.title
        // equals with ignoreCase true matches "ebooks" or "EBOOKS"; a null itemType is not equal,
        // so the publisher shows.
        holder.subtitle.text = if (itemType.equals("eBooks", true)) book.author else book.publisher
        // The tag carries the bound book to the shared listener, and rebinding a recycled holder
        // replaces it.
        holder.menu.tag = book
        holder.menu.setOnClickListener(menuClickListener)
    }
}
