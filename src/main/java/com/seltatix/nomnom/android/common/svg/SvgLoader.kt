/*
 * Registers an SVG decoding path in Glide's registry and then builds typed Glide requests.
 * SvgDecoder parses an InputStream into an SVG, and SvgDrawableTranscoder renders that SVG to a
 * Picture inside a PictureDrawable. Call with before any SVG request, because the registration
 * happens there. The registered flag, checked under the companion's lock, stops later calls from
 * appending the decoder a second time.
 */
package com.seltatix.nomnom.android.common.svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.request.RequestOptions
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Loads SVG images (the menu's category icons) through Glide: the stream is parsed by AndroidSVG and drawn as a picture.
 */
class SvgLoader private constructor(private val requestManager: RequestManager) {

    /**
     * Chooses the resource class Glide should produce. PictureDrawable::class.java makes the
     * request resolve through the transcoder registered in with.
     */
    fun <T> asType(resourceClass: Class<T>): SvgRequest<T> = SvgRequest(requestManager.`as`(resourceClass))

    class SvgRequest<T>(private val builder: RequestBuilder<T>) {
        /** A picture is drawn as parsed: no bitmap transformations. */
        fun applyDefaults(): RequestBuilder<T> = builder.apply(RequestOptions().dontTransform())
    }

    private class SvgDecoder : ResourceDecoder<InputStream, SVG> {
        /**
         * Accepts every stream, so a stream that is not SVG fails in decode rather than being
         * passed to another decoder.
         */
        override fun handles(source: InputStream, options: Options) = true

        /**
         * width and height are not used, and the parsed document is returned at its own size.
         */
        override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
            try {
                return SimpleResource(SVG.getFromInputStream(source))
            } catch (e: SVGParseException) {
                // Wrapping the parse error in IOException, which decode is declared to throw,
                // makes Glide report it as a failed load.
                throw IOException("Cannot load SVG from stream", e)
            }
        }
    }

    private class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
        /**
         * Renders the whole document into a Picture once, at transcode time. The drawable replays
         * that recording each time it draws.
         */
        override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> =
            SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))
    }

    companion object {
        private var registered = false

        @JvmStatic
        fun with(context: Context): SvgLoader {
            val glide = Glide.get(context)
            synchronized(this) {
                // The check and the flag update both sit inside the lock, so calls to with from
                // two threads at once register the components only once.
                if (!registered) {
                    glide.registry
                        .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
                        .append(InputStream::class.java, SVG::class.java, SvgDecoder())
                    registered = true
                }
            }
            return SvgLoader(Glide.with(context))
        }
    }
}
