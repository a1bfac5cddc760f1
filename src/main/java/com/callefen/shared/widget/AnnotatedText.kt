/*
 * Renders an AnnotatedString as Compose Text and opens a URL when a tap lands on a span annotated
 * with the "URL" tag. Text reports its layout into remembered state, and the tap handler reads
 * that layout to turn a pointer position into a character offset before looking up annotations.
 * MarkdownText parses a plain string with AnnotatedStringBuilder.parse and hands the result to
 * AnnotatedText.
 */
package com.callefen.shared.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun AnnotatedText(
  text: AnnotatedString,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
  style: TextStyle = LocalTextStyle.current,
  textAlign: TextAlign? = null,
) {
  val uriHandler = LocalUriHandler.current
  // Stays null until the first layout pass, so taps before then are ignored by the let below.
  val layoutResult: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }
  // Restart tap detection when the text changes so taps resolve against the current annotations
  val mods = modifier.pointerInput(text) {
    detectTapGestures { offset ->
      layoutResult.value?.let {
        // Converts the tap's pixel offset into a character index within the laid-out text.
        val position = it.getOffsetForPosition(offset)
        // A zero-width range at that index returns every annotation covering it; when several
        // overlap, only the first is used.
        val focus = text.getStringAnnotations(start = position, end = position).firstOrNull()

        if (focus != null) {
          // Annotations with any other tag do nothing.
          when (focus.tag) {
            "URL" -> uriHandler.openUri(focus.item)
          }
        }
      }
    }
  }

  // onTextLayout replaces the stored layout on every relayout, so taps resolve against the latest
  // line positions.
  Text(
    text = text,
    modifier = mods,
    color = color,
    style = style,
    textAlign = textAlign,
    onTextLayout = { layoutResult.value = it },
  )
}

@Composable
fun MarkdownText(
  text: String,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
  style: TextStyle = LocalTextStyle.current,
  textAlign: TextAlign? = null,
) {
  // Keyed on text, so parsing reruns only when the string changes, not on every recomposition.
  val annotatedString = remember(text) { AnnotatedStringBuilder.parse(text) }
  AnnotatedText(
    text = annotatedString,
    modifier = modifier,
    color = color,
    style = style,
    textAlign = textAlign
  )
}

// region Preview
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun MarkdownTextPreview() {
  Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
    MarkdownText(text = "This  \n should have **some \n line** breaks in it \n or we have some complication")
  }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun MarkdownListPreview() {
  Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
    MarkdownText(text = "1. This is a list \n2. It makes things hard \n3. But it could be worse")
  }
}
//endregion Preview
