package oracle.diagram.framework.util;

import ilog.views.IlvGraphic;

import java.awt.Color;
import java.awt.Font;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Objects;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Contains utility functions and data classes for processing text.
 * This class provides functions to do some  of the common text based 
 * operations like converting a plain text to HTML etc..
 */
public class TextUtil
{
    private static final String NEWLINE = "\n";
    private static final String PROPERTY_TEXT_TYPE =
        "TextUtil.TextType";
    private static final String FONT_OPEN = "<font";
    private static final String FONT_CLOSE = "</font>";
    private static final String CLOSE_BRACKET = ">";
    private static final String NBSP1 = "&nbsp;";
    private static final String NBSP2 = "&#160;";
    private static final String SPACE = " ";
    private static final String FORMATTING_BREAK = NEWLINE + "      ";

    /**
     * Sets the TextType of the graphic 
     * @param textGraphic where TextType is to be states
     * @param type TextType of given text Graphic
     */
    public static void setTextType(IlvGraphic textGraphic, TextType type)
    {
        // Stored as a property on the graphic under a class-private key, so only this class reads
        // it back.
        textGraphic.setProperty(PROPERTY_TEXT_TYPE, type);
    }

    /**
     * Returns the TextType of the graphic, or PLAIN_TEXT if none is set.
     */
    public static TextType getTextType(IlvGraphic textGraphic)
    {
        TextType type =
            (TextType)textGraphic.getProperty(PROPERTY_TEXT_TYPE);
        // When no type has been set, PLAIN_TEXT is returned.
        return type == null ? TextType.PLAIN_TEXT : type;
    }
    
    /**
     * This function converts all the spaces in a piece of HTML text into either
     * SPACE or NBSP depending on the position. 
     */
    public static String convertSpacesInHTML(String text)
    {
        StringBuilder sb = new StringBuilder();
        int lastIndex = 0;
        // Only text between a <font ...> opening tag and its </font> is rewritten; everything else
        // is copied unchanged. Each "<font" must have a later ">" and "</font>", or the substring
        // calls below throw.
        int searchIndex = text.indexOf(FONT_OPEN);
        while (searchIndex != -1)
        {
            int closeIndex = text.indexOf(CLOSE_BRACKET, searchIndex);
            //append all the string before the font tag
            sb.append(text.substring(lastIndex, closeIndex + 1));
            int endFontIndex = text.indexOf(FONT_CLOSE, closeIndex);
            //take the text between
            //<font ...>  </font>
            String realText =
                text.substring(closeIndex + 1, endFontIndex);
            //replace the formatting tabs with empty string
            realText = realText.replaceAll(FORMATTING_BREAK, "");
            //there can be three cases 
            // spaces are in the following pattern
            //  1 - case -> .....text.<space-ax><space-bx>.....
            //  2 - case -> .....text.<space-ay><not space>....
            //  3 - case -> .....text<not-space>
            //In case of case1 -> create a string upto <space-ax>
            // then keep replacing spcaes with nbsp till 
            // a not space is found at position <space-bx>
            // update the <position> to be <space-bx>.
            // In case of case2-> create a string upto <space-ay> and move 
            // <position> to <not space>
            // In case of case3 - > <position> = end
            int basePosition = 0;
            int len = realText.length();
            // Runs of two or more space characters become one &nbsp; each, and single spaces are
            // kept. Example: "a  b c" gives "a&nbsp;&nbsp;b c". An empty realText runs once and
            // appends nothing.
            do
            {
                int spaceIndex =
                    realText.indexOf(SPACE, basePosition);
                //check for case 3                    
                if (spaceIndex == -1 || spaceIndex == len - 1)
                {
                    sb.append(realText.substring(basePosition));
                    //move the position to end of string
                    break;
                }
                               //identify case1 or case2
                if (Character.isSpaceChar(realText.charAt(spaceIndex +
                                                          1)))
                {
                    sb.append(realText.substring(basePosition,
                                                  spaceIndex));
                    int testIndex = spaceIndex + 2;
                    while ((testIndex <= len - 1) &&
                           (Character.isSpaceChar(realText.charAt(testIndex))))
                    {
                        testIndex++;
                    }
                    for (int i = spaceIndex; i < testIndex; i++)
                    {
                        sb.append(NBSP1);
                    }
                    basePosition = testIndex;
                }
                else
                {
                    sb.append(realText.substring(basePosition, spaceIndex +
                                                  1));
                    basePosition = spaceIndex + 1;
                }
            } while (basePosition < len);
            searchIndex = text.indexOf(FONT_OPEN, endFontIndex);
            // lastIndex points at "</font>", so the closing tag is copied along with the next
            // chunk, or by the final append after the loop.
            lastIndex = endFontIndex;
        }
        sb.append(text.substring(lastIndex));
        return sb.toString();
    }

    /**
     * checks for html tag marker &nbsp; in HTML text
     * and replaces it with a space.
     */
    public static String convertNBSPInHTML(String text)
    {
        // replaceAll takes a regex, but both entity strings contain no regex metacharacters, so
        // they match literally.
        String newText = text.replaceAll(NBSP1, SPACE);
        newText = newText.replaceAll(NBSP2, SPACE);
        return newText;
    }

    /**
     * Converts HTML text to plain text. 
     * @param text HTML text to be converted to plain text
     */
    public static String convertHTMLToPlain(String text)
    {
        String plainText = "";
        if (text == null)
        {
            text = ""; //$NON-NLS-1$
        }        
        // Null becomes "" and is returned as is. Text that is not HTML is returned unchanged. A
        // parse failure returns "".
        if (!isHTML(text))
        {
            return text;
        }
        try
        {

            HTMLEditorKit kit = new HTMLEditorKit();
            HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();

            Reader r = new StringReader(text);
            HTML2PlainTextParserCallback cb = new HTML2PlainTextParserCallback();
            // The third argument, true, makes the parser ignore a charset declaration in the HTML.
            doc.getParser().parse(r, cb, true);

            // getText must be called before clean, because clean drops the builder.
            plainText = cb.getText();
            cb.clean();
        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }

        return plainText;
    }

    /**
     * Converts content of a piece of plain text into HTML
     * 
     * @param text Plain text that needs to be converted to HTML
     */
    public static String convertPlainToHTML(String text)
    {
        return convertPlainToHTML(text, null, null);
    }

    /**
     * Converts content of a piece of plain text into HTML.
     * If font and color are specified, it also applies the said font and
     * color to the text.
     * @param text Plain text that needs to be converted to HTML
     * @param font Font that need to applied
     * @param fontColor Font color that need to applied
     */
    public static String convertPlainToHTML(String text, Font font,
                                            Color fontColor)
    {
        if (text == null)
        {
            text = ""; //$NON-NLS-1$
        }        
        // Text that already starts with <html> is returned untouched, and no font or color is
        // applied.
        if (isHTML(text))
        {
            return text;
        }

        // First lets simply convert the text to HTML-formatted->
        StringBuilder builder = new StringBuilder();
        builder.append(createTag(HTML.Tag.HTML, true)); //$NON-NLS-1$
        builder.append(NEWLINE);
        builder.append(createTag(HTML.Tag.HEAD, true)); //$NON-NLS-1$
        builder.append(NEWLINE);
        builder.append(createTag(HTML.Tag.HEAD, false)); //$NON-NLS-1$
        builder.append(NEWLINE);
        builder.append(createTag(HTML.Tag.BODY, true)); //$NON-NLS-1$
        builder.append(NEWLINE);

        // TODO make this more efficient with StringBuilder etc., or find
        // a general way to encode the text
        String[] lines = text.split(NEWLINE); //$NON-NLS-1$
        if (lines != null && lines.length > 0)
        {
            String startParagraph = createTag(HTML.Tag.P, true); //$NON-NLS-1$
            String endParagraph = createTag(HTML.Tag.P, false); //$NON-NLS-1$
            for (String line : lines)
            {
                builder.append(startParagraph);
                builder.append(NEWLINE);
                builder.append(line.replace("&", "&amp;").replace("<", "&lt;"));
                builder.append(endParagraph);
                builder.append(NEWLINE);
            }
        }
        builder.append(createTag(HTML.Tag.BODY, false)); //$NON-NLS-1$
        builder.append(NEWLINE);
        builder.append(createTag(HTML.Tag.HTML, false)); //$NON-NLS-1$
        builder.append(NEWLINE);
        String newHTML = builder.toString();

        // Now lets change the font of this...
        if (font == null || fontColor == null)
        { // If either of font and color is null, returning the simple HTML
            return newHTML;
        }
        try
        {
            HTMLDocument doc = new HTMLDocument();
            HTMLEditorKit kit = new HTMLEditorKit();

            // remove any old stuff...
            doc.remove(0, doc.getLength());

            // This loads the new styled text...
            kit.read(new StringReader(newHTML), doc, 0);

            // Lets apply the font change...
            SimpleAttributeSet a = new SimpleAttributeSet();
            StyleConstants.setFontFamily(a, font.getFamily());
            StyleConstants.setFontSize(a, font.getSize());
            StyleConstants.setForeground(a, fontColor);
            StyleConstants.setBold(a, font.isBold());
            StyleConstants.setItalic(a, font.isItalic());
            // With replace set to false, these attributes are merged over the existing character
            // attributes rather than replacing them.
            doc.setCharacterAttributes(0, doc.getLength(), a, false);

            // Save the new Styled Doc as an HTML string...
            StringWriter writer = new StringWriter();
            kit.write(writer, doc, 0, doc.getLength());
            newHTML = writer.toString();
        }
        catch (Exception exc)
        {
            System.out.println(exc);
            exc.printStackTrace();
        }

        return newHTML;
    }

    /**
     * Sets the font for the given HTML text
     */
    public static String changeFontInHTML(String html, Font font)
    {
        String newHTML = html;
        // The input is not checked with isHTML, and the color is left as it is. On failure the
        // input is returned unchanged.
        if (font == null)
        { // No font specified
            return newHTML;
        }
        try
        {
            HTMLDocument doc = new HTMLDocument();
            HTMLEditorKit kit = new HTMLEditorKit();
            // remove any old stuff...
            doc.remove(0, doc.getLength());

            // This loads the new styled text...
            kit.read(new StringReader(newHTML), doc, 0);

            // Lets apply the font change...
            SimpleAttributeSet a = new SimpleAttributeSet();
            StyleConstants.setFontFamily(a, font.getFamily());
            StyleConstants.setFontSize(a, font.getSize());
            StyleConstants.setBold(a, font.isBold());
            StyleConstants.setItalic(a, font.isItalic());
            doc.setCharacterAttributes(0, doc.getLength(), a, false);

            // Save the new Styled Doc as an HTML string...
            StringWriter writer = new StringWriter();
            kit.write(writer, doc, 0, doc.getLength());
            newHTML = writer.toString();
        }
        catch (Exception exc)
        {
            System.out.println(exc);
            exc.printStackTrace();
        }

        return newHTML;
    }

    /**
     * Applies the font color on a piece of HTML text.
     */
    public static String changeFontColorInHTML(String html, Color fontColor)
    {
        String newHTML = html;
        if (isHTML(html) && (fontColor != null))
        {
            try
            {
                HTMLEditorKit kit = new HTMLEditorKit();
                HTMLDocument doc = 
                        (HTMLDocument)kit.createDefaultDocument();
                ChangeHTMLFontColorParserCallback cb = 
                        new ChangeHTMLFontColorParserCallback(fontColor, doc.getReader(0));                
                doc.getParser().parse(new StringReader(newHTML), cb, false);

                // The reader may hold content it has not yet inserted; flush must run before the
                // document is written out.
                cb.flush();                
                cb.clean(); // Call clean when done with the cb
                
                // hasText still works after clean, because clean does not reset the flag. With no
                // text at all, the input is returned unchanged.
                if (cb.hasText())
                {
                    StringWriter writer = new StringWriter();
                    kit.write(writer, doc, 0, doc.getLength());
                    newHTML = writer.toString();
                }
            }
            catch (Throwable exc)
            {
                exc.printStackTrace();
            }            
        }
        return newHTML;
    }

    /**
     * Checks if the given text is html
     */
    public static boolean isHTML(String text)
    {
        // Case-insensitive, but the text must begin exactly with "<html>". Leading whitespace, a
        // doctype or "<html lang=...>" make it false. Null is false.
        return text == null ?
               false :
               text.toUpperCase().startsWith(createTag(HTML.Tag.HTML,
                                                       true).toUpperCase()); //$NON-NLS-1$
    }

    /**
     *  A helper method to quickly access the standard default style sheet
     */
    public static StyleSheet getDefaultHTMLStyleSheet()
    {
        // Each call returns a new sheet with no rules of its own. Every view's attributes get a
        // line spacing of -0.12.
        StyleSheet styles = new StyleSheet()
        {
            @Override
            public AttributeSet getViewAttributes(View v)
            {
                AttributeSet aSet = super.getViewAttributes(v);
                // The line spread is too great when freshly dropped    
                // so we decrease it by 0.12f...our best value
                SimpleAttributeSet newSet = new SimpleAttributeSet();
                newSet.addAttributes(aSet);
                StyleConstants.setLineSpacing(newSet, -0.12f);
                return newSet;
            }
        };
        return styles;
    }

    /**
     * Convenience method for creating and returning our HTMLEditorKit
     * without any import statements required for the client code.    
     */
    public static HTMLEditorKit createHTMLEditorKit()
    {
        return new BetterLineSpacingHTMLEditorKit();
    }        

    // Our HTMLEditorKit subclass
    private static class BetterLineSpacingHTMLEditorKit extends HTMLEditorKit
    {
        private StyleSheet _betterStyleSheet;
        
        public BetterLineSpacingHTMLEditorKit()
        {
            super();               
        }

        @Override
        public StyleSheet getStyleSheet()
        {
            // We cache our stylesheet and create it lazily
            if(_betterStyleSheet == null)
            {
                // We wrap the standard stylesheet
                final StyleSheet basicStyleSheet = super.getStyleSheet();
                // and modify the line-spacing on top to get better results
                // overriding getViewAttributes() . We decrease the space by
                // 0.12f.
                _betterStyleSheet = new StyleSheet()
                {
                    @Override
                    public AttributeSet getViewAttributes(View v)
                    {
                        AttributeSet aSet = basicStyleSheet.getViewAttributes(v);
                        SimpleAttributeSet newSet = new SimpleAttributeSet();
                        newSet.addAttributes(aSet);
                        StyleConstants.setLineSpacing(newSet, -0.12f);
                        return newSet;
                    }
                }; 
            }
            return _betterStyleSheet;
        }                        
    }

    /**
     * This function parses the HTML and returns the attributes which are found in the HTML.
     * 
     * The font and the color are only returned if they are the same for all
     * of the text in the HTML; otherwise they are null.
     */
    public static HTMLAttributes getHTMLAttributes(String html)
    {
        // Both fields stay null when the text is not HTML or parsing fails.
        HTMLAttributes a = new HTMLAttributes();
        if (isHTML(html))        	
        {
            try
            {
                HTMLEditorKit kit = new HTMLEditorKit();
                HTMLDocument doc = 
                    (HTMLDocument)kit.createDefaultDocument();
                Reader r = new StringReader(html);
                
                AttributeGatherer cb = new AttributeGatherer();
                // The callback only gathers attributes; the document is used just for its parser.
                doc.getParser().parse(r, cb, true);
                
                a.font = cb.getFont();
                a.color = cb.getColor();
                // getFont and getColor must be read before clean, because clean nulls the state
                // they use.
                cb.clean(); // Call clean to clear hard references to the classes
            }
            catch (Throwable exc)
            {
                exc.printStackTrace();
            }
        }        
        return a;
    }
    
    /**
     * Holds the font and color common to all text. A field is null when the text differs, lacks
     * the attribute, or could not be parsed.
     */
    public static class HTMLAttributes
    {
        public Font font;
        public Color color;
    }
    
    
    // Creates an HTML tag of the given type, and given begin/end
    private static String createTag(HTML.Tag tag, boolean isStart)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<");
        if(!isStart)
        {
            builder.append("/");
        }
        // HTML.Tag.toString gives the lower-case tag name. For example, P with isStart false gives
        // "</p>".
        builder.append(tag.toString());
        builder.append(">");
        return builder.toString();
    }
    
    // The callback parser for HTML -> plain text    
    private static class HTML2PlainTextParserCallback extends HTMLEditorKit.ParserCallback
    {
        private StringBuilder _builder = new StringBuilder();
        
        public HTML2PlainTextParserCallback()
        {
            super();            
        }
        
        public String getText()
        {
            return _builder.toString();
        }
        
        /**
         * After clean, getText and the handlers would throw.
         */
        public void clean()
        {
            _builder = null;
        }
                
        @Override
        public void handleEndTag(HTML.Tag t, int pos)
        {
            // Only a closing paragraph adds a line break. Text runs are otherwise joined with
            // nothing between them.
            if(HTML.Tag.P.equals(t))
            {
                _builder.append(NEWLINE);
            }
            super.handleEndTag(t, pos);
        }

        @Override
        public void handleText(char[] data, int pos)
        {
            _builder.append(data);            
            super.handleText(data, pos);
        }                                                                
    }
    
    // The callback parser for changing the font color in HTML
    private static class ChangeHTMLFontColorParserCallback extends HTMLEditorKit.ParserCallback
    {
        private boolean _hasText = false; 
        private Color _newColor;
        private String _newHexColor;
        private HTMLEditorKit.ParserCallback _delegate;
        
        public ChangeHTMLFontColorParserCallback(Color newColor, 
                                                 HTMLEditorKit.ParserCallback delegate)
        {
            super();
            _newColor = newColor;
            _delegate = delegate;
            // Convert color to hex
            _newHexColor = String.format("#%02X%02X%02X",
                                        _newColor.getRed(),
                                        _newColor.getGreen(),
                                        _newColor.getBlue());            
        }
        
        /**
         * Drops references once parsing is done. Later handler calls would throw.
         */
        public void clean()
        {
            _newColor = null;
            _newHexColor = null;
            _delegate = null;
        }
        
        public boolean hasText()
        {
            return _hasText;
        }
        
        @Override
        public void flush() throws BadLocationException
        {            
            _delegate.flush();
        }

        @Override
        public void handleText(char[] data, int pos)
        {
            _hasText = true;
            _delegate.handleText(data, pos);
        }
        

        @Override
        public void handleComment(char[] data, int pos)
        {
            _delegate.handleComment(data, pos);
        }

        @Override
        public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos)
        {
            changeAttributes(t, a);
            _delegate.handleStartTag(t, a, pos);
        }

        @Override
        public void handleEndTag(HTML.Tag t, int pos)
        {
            _delegate.handleEndTag(t, pos);
        }

        @Override
        public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos)
        {
            changeAttributes(t, a);
            _delegate.handleSimpleTag(t, a, pos);
        }

        @Override
        public void handleError(String errorMsg, int pos)
        {            
            _delegate.handleError(errorMsg, pos);
        }

        @Override
        public void handleEndOfLineString(String eol)
        {            
            _delegate.handleEndOfLineString(eol);
        }
        
        private void changeAttributes(HTML.Tag t, MutableAttributeSet a)
        {
            // FONT tags get an HTML color attribute, such as "#FF8000" for Color(255, 128, 0).
            // Every other start or simple tag gets a foreground style attribute.
            if(HTML.Tag.FONT.equals(t))
            {
                a.addAttribute(HTML.Attribute.COLOR, _newHexColor);
            }
            else
            {
                StyleConstants.setForeground(a, _newColor);
            }
        }
    }
    
    /**
     * Tracks the attributes in effect for each text run, and whether all runs agree on font and on
     * color.
     */
    private static class AttributeGatherer extends HTMLEditorKit.ParserCallback
    {
        private TextAttributes _currentAttr = new TextAttributes();
        private TextAttributes _lastAttr;
        private boolean _isFontEqual = true;
        private boolean _isColorEqual = true;
        
        public AttributeGatherer()
        {
            super();
        }
        
        public void clean()
        {
            _currentAttr = null;
            _lastAttr = null;
        }
        
        public Font getFont()
        {
            // Null when no text was seen, when the text runs differ, or when the last run had no
            // FONT face.
            if(_isFontEqual &&
               (_lastAttr != null) && 
               (_lastAttr.fontFace != null))
            {
                int style = Font.PLAIN;
                if(_lastAttr.isBold)
                {
                    style |= Font.BOLD;
                }
                if(_lastAttr.isItalic)
                {
                    style |= Font.ITALIC;
                }
                // Expects a numeric SIZE. A FONT without SIZE, or a value parseInt rejects, throws
                // here. getHTMLAttributes catches it and both fields stay null.
                int size = Integer.parseInt(_lastAttr.fontSize);
                return new Font(_lastAttr.fontFace, style, size);
            }
            return null;            
        }
        
        public Color getColor()
        {
            if(_isColorEqual &&
               (_lastAttr != null) && 
               (_lastAttr.fontColor != null))
            {
                String color = _lastAttr.fontColor;
                // Expects the "#RRGGBB" form. For example, "#FF8000" gives 255, 128, 0. Any other
                // form throws, and getHTMLAttributes then leaves both fields null.
                int red = Integer.parseInt(color.substring(1, 3), 16);
                int green = Integer.parseInt(color.substring(3, 5), 16);
                int blue = Integer.parseInt(color.substring(5, 7), 16);
                return new Color(red, green, blue);
            }
            return null;
        }
        
        @Override
        public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos)
        {
            if(HTML.Tag.B.equals(t))
            {
                _currentAttr.isBold = true;
            }
            else if(HTML.Tag.I.equals(t))
            {
                _currentAttr.isItalic = true;
            }
            else if(HTML.Tag.FONT.equals(t))
            {                
                _currentAttr.fontFace = (String)a.getAttribute(HTML.Attribute.FACE);
                _currentAttr.fontColor = (String)a.getAttribute(HTML.Attribute.COLOR);
                _currentAttr.fontSize = (String)a.getAttribute(HTML.Attribute.SIZE);
            }
            super.handleStartTag(t, a, pos);
        }

        @Override
        public void handleEndTag(HTML.Tag t, int pos)
        {            
            if(HTML.Tag.B.equals(t))
            {
                _currentAttr.isBold = false;
            }
            else if(HTML.Tag.I.equals(t))
            {
                _currentAttr.isItalic = false;
            }
            else if(HTML.Tag.FONT.equals(t))
            {                
                _currentAttr.fontFace = null;
                _currentAttr.fontColor = null;
                _currentAttr.fontSize = null;
            }
            super.handleEndTag(t, pos);
        }

        @Override
        public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos)
        {            
            super.handleSimpleTag(t, a, pos);
        }

        @Override
        public void handleText(char[] data, int pos)
        {
            // Each text run is compared with the previous run. Once a flag turns false it stays
            // false. Example: "<b>x</b>y" differs in bold, so the font is reported as null.
            if(_lastAttr != null)
            {
                if(_isFontEqual)
                {
                    _isFontEqual = _lastAttr.isFontEqual(_currentAttr);
                }
                if(_isColorEqual)
                {
                    _isColorEqual = _lastAttr.isColorEqual(_currentAttr);
                }
            }
            // A copy is needed because later tags keep changing _currentAttr in place.
            _lastAttr = _currentAttr.copy();
            super.handleText(data, pos);
        }                
    }
    
    private static class TextAttributes
    {
        public boolean isItalic;
        public boolean isBold;
        public String fontFace;
        public String fontColor;        
        public String fontSize;
        
        public TextAttributes copy()
        {
            TextAttributes a = new TextAttributes();
            a.isItalic = this.isItalic;
            a.isBold = this.isBold;
            a.fontFace = this.fontFace;
            a.fontColor = this.fontColor;
            a.fontSize = this.fontSize;
            return a;
        }
        
        public boolean isFontEqual(TextAttributes other)
        {
            return (Objects.equals(other.fontFace, this.fontFace) &&
                    Objects.equals(other.fontSize, this.fontSize) &&
                    (other.isBold == this.isBold) &&
                    (other.isItalic == this.isItalic));       
        }
        
        public boolean isColorEqual(TextAttributes other)
        {
            return Objects.equals(other.fontColor, this.fontColor);
        }                
    }
    
    private TextUtil()
    {
    }
}
