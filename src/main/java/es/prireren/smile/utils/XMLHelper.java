package es.prireren.smile.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.ValidatorHandler;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.EntityRef;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.ProcessingInstruction;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.SAXOutputter;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XMLHelper es un repositorio de métodos para facilitar el manejo de ficheros xml.
 *
 * 
 */
public class XMLHelper {

    /**
     * Read block size for streams.
     */
    private final static int MAXBYTES = 2048;
    /**
     * Initial capacity of the chunk list only, not a limit.
     */
    private final static int INITIAL_CHUNKS = 1000;

    public final static String DEFAULT_ENCODING = "ISO-8859-1";
    public final static String DEFAULT_VERSION = "1.0";

    public final static String CONTENT_TAG = "content";
    private static final String XMLSCHEMA = "http://www.w3.org/2001/XMLSchema-instance";


    /**
     * Transforma la cadena xml de entrada en un objeto Document de jdom.
     *
     * @param xml cadena xml de entrada
     * @return un objeto Document representando la cadena xml de entrada.
     * @throws JDOMException
     * @throws IOException
     */
    public static final Document stringToDOM(String xml) throws JDOMException, IOException {
        // Each call builds a new parser, so calls do not share parser state.
        SAXBuilder builder = new SAXBuilder();
        // No resolver entidades externas
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder.build(new StringReader(xml));
    }

    /**
     * Transforma la cadena xml de entrada en un objeto Document de jdom y 
     * comprueba que está bien formado con respecto al fichero xsd.
     *
     * @param xml cadena xml de entrada
     * @param fileSchema fichero xsd
     * @return un objeto Document representando la cadena xml de entrada.
     * @throws JDOMException
     * @throws IOException
     * @throws SAXException
     */
    public static final Document stringToDOMValidation(String xml, String fileSchema) throws JDOMException, IOException,
                                                                                             SAXException {
        Document resultDoc = stringToDOM(xml);
        domValidation(fileSchema, resultDoc);

        return resultDoc;
    }

    private static void domValidation(String fileSchema, Document doc) throws SAXException, JDOMException {

        // The schema is loaded from the class path by resource name, not from a file path.
        InputStream isXSD = XMLHelper.class.getClassLoader().getResourceAsStream(fileSchema);

        String language =
            "http://www.w3.org/2001/XMLSchema";
        SchemaFactory sf = SchemaFactory.newInstance(language);

        // Validation is done by replaying the parsed tree as SAX events into the validator, so the
        // text is parsed only once; invalid content surfaces as a SAXException.
        Schema schema = sf.newSchema(new StreamSource(isXSD));
        ValidatorHandler vh = schema.newValidatorHandler();

        SAXOutputter so = new SAXOutputter(vh);

        so.output(doc);
    }

    /**
     * Transforma el InputStream de entrada en un objeto Document de jdom.
     *
     * @param inputstream InputStream de entrada
     * @return un objeto Document representando el InputStream de entrada.
     * @throws JDOMException
     * @throws IOException
     * @throws SAXException
     */
    public static Document inputStreamToDOM(InputStream inputstream) throws JDOMException,
                                                                                IOException, SAXException {
        return stringToDOM(readInputStreamFully(inputstream));
    }

    /**
     * Transforma el InputStream de entrada en un objeto Document de jdom
     * y lo comprueba con respecto al xsd indicado
     *
     * @param inputstream InputStream de entrada
     * @param fileSchema fichero xsd
     * @return un objeto Document representando el InputStream de entrada.
     * @throws JDOMException
     * @throws IOException
     * @throws SAXException
     */
    public static Document inputStreamToDOMValidation(InputStream inputstream,
                                                      String fileSchema) throws JDOMException,
                                                                                IOException,
                                                                                SAXException {
        String s = readInputStreamFully(inputstream);
        Document resultDoc = stringToDOM(s);
        domValidation(fileSchema, resultDoc);
        return resultDoc;
    }

    /**
     * Reads until the stream signals end of data or returns zero bytes.
     */
    private static String readInputStreamFully(InputStream inputstream) throws IOException {
        byte[] buffer = new byte[MAXBYTES];
        ArrayList<byte[]> chunks = new ArrayList<byte[]>(INITIAL_CHUNKS);
        int totalBytes = 0;
        int bytesRead;
        do {
            bytesRead = inputstream.read(buffer);
            if (bytesRead > 0) {
                // Each chunk is copied because the read buffer is reused on the next pass.
                byte chunk[] = new byte[bytesRead];
                System.arraycopy(buffer, 0, chunk, 0, bytesRead);
                chunks.add(chunk);
                totalBytes += bytesRead;
            }
        } while (bytesRead > 0);

        byte[] result = new byte[totalBytes];
        int offset = 0;
        for (int idx = 0; idx < chunks.size(); idx++) {
            // The chunks are joined and decoded once with the platform default charset, so a
            // multibyte character split across two 2048-byte chunks is decoded whole.
            System.arraycopy(chunks.get(idx), 0, result, offset, chunks.get(idx).length);
            offset += chunks.get(idx).length;
        }

        return new String(result);

    }


    /**
     * Crea un objeto Document de jdom a partir  de un String.
     *
     * @param xml cadena xml de entrada
     * @return un objeto Document de jdom.
     */
    public static Document createDocument(String xml) {
        SAXBuilder builder = new SAXBuilder();
        // No resolver entidades externas
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = null;

        try {
            // On a parse or read error a message is printed and null is returned, so callers must
            // check for null.
            doc = builder.build(new InputSource(new StringReader(xml)));

        } catch (JDOMException e) {
            System.out.println("Error");
        } catch (IOException e) {
            System.out.println("Error");
        }
        return doc;
    }

    /**
     * Transforma un objeto de cualquier tipo de jDom (Element, Document, Attribute, Text, etc) a un String con formato.
     *
     * @param jDomInput objeto jDom a convertir
     * @param ident identación (si es null no se añade ninguna)
     * @return String
     */
    public static String formatString(Object jDomInput, String ident) {
        // Null input gives an empty string, as do output errors.
        if (jDomInput == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        try {
            // Compact format trims whitespace; a null indent keeps everything on one line.
            Format xmlFormat = Format.getCompactFormat();
            xmlFormat.setEncoding(DEFAULT_ENCODING);
            xmlFormat.setIndent(ident);
            // Empty elements are written as start and end tags, not as self-closing tags.
            xmlFormat.setExpandEmptyElements(true);

            XMLOutputter xmlOutput = new XMLOutputter(xmlFormat);

            if (jDomInput instanceof Document) {
                // A document is written from its root element, so the XML declaration and doctype
                // are left out.
                xmlOutput.output(((Document)jDomInput).getRootElement(), sw);
            } else if (jDomInput instanceof Element) {
                xmlOutput.output((Element)jDomInput, sw);
            } else if (jDomInput instanceof Text) {
                xmlOutput.output((Text)jDomInput, sw);
            } else if (jDomInput instanceof Attribute) {
                // An attribute gives only its value, with no name or quoting.
                return ((Attribute)jDomInput).getValue();
            } else if (jDomInput instanceof CDATA)
                xmlOutput.output((CDATA)jDomInput, sw);
            else if (jDomInput instanceof Comment)
                xmlOutput.output((Comment)jDomInput, sw);
            else if (jDomInput instanceof DocType)
                xmlOutput.output((DocType)jDomInput, sw);
            else if (jDomInput instanceof EntityRef)
                xmlOutput.output((EntityRef)jDomInput, sw);
            else if (jDomInput instanceof ProcessingInstruction)
                xmlOutput.output((ProcessingInstruction)jDomInput, sw);
            else
                sw.write(jDomInput.toString());

        } catch (IOException e) {
            return "";
        }

        return sw.toString();
    }

    public static String assignSchema(String xml, String fileXSD, String rootname) {
        String result = new String("xmlns:xsi=\"" + XMLHelper.XMLSCHEMA + "\"" + " xsi:noNamespaceSchemaLocation=\"");
        result += fileXSD + "\"";

        // Matches only a root start tag that has no attributes, as "<root>"; otherwise the xml is
        // returned unchanged.
        return xml.replaceFirst("<" + rootname + ">", "<" + rootname + " " + result + ">");
    }

    public static void removeSchema(Element rootElement) {
        // Undoes assignSchema: removes the xsi declaration and the schema location attribute from
        // the root.
        Namespace xsi = Namespace.getNamespace(XMLHelper.XMLSCHEMA);
        rootElement.removeNamespaceDeclaration(xsi);
        rootElement.removeAttribute("noNamespaceSchemaLocation", xsi);
    }

}
