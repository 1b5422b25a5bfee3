/*
 * Writing goes objectToXml, rootName, then writeElement recursing through beanFields; reading goes
 * xmlToObject, which joins and parses the text with DOM, then readBean recursing through
 * childElements, readItems and convert. The two directions share only the field walk of beanFields
 * and the isSimple test of what counts as a leaf value. No state is kept between calls, and
 * reading needs every bean class, nested ones included, to have a no-argument constructor.
 */
package com.mobile.basesdk.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The XML side of the device CGI pass-through (CGI_ComInterface): request bodies are written from
 * the CGI beans and answers are read back into them. A bean field matches the child element (or
 * attribute) whose name equals the field name, ignoring case and underscores, so iPAddress reads
 * &lt;IPAddress&gt; and statusString reads &lt;statusString&gt;. A nested bean reads its own
 * element; a list or array takes every child element of that name, or the children of a single
 * container element of that name. Text is converted to the field's type; booleans accept
 * "true" and "1".
 */
public class CGIUtil {

    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * Wraps one text value as the string array the CGI service takes for "header" and "content".
     */
    public static List<String> getArrayValue(String value) {
        List<String> list = new ArrayList<>();
        // A null or empty value yields an empty list rather than a list holding "".
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
        return list;
    }

    /**
     * Writes the bean as an XML document whose root element is the class name without its "CGI"
     * prefix and "Bean" suffix; each non-null field becomes an element with the field name
     * capitalised, a list or array becomes one element per item.
     */
    public static String objectToXml(Object object, Class<?> cls) {
        // A null bean or class gives "" rather than a lone XML header.
        if (object == null || cls == null) {
            return "";
        }
        StringBuilder xml = new StringBuilder(XML_HEAD);
        // For example CGINetworkBean is written under a <Network> root element.
        writeElement(xml, rootName(cls), object);
        return xml.toString();
    }

    /**
     * Reads the answer's content array (the XML text, possibly split over several elements) into
     * a new instance of cls. Returns null when the content is missing or is not well-formed XML,
     * or cls has no no-argument constructor.
     */
    public static <T> T xmlToObject(JSONArray content, Class<T> cls) {
        if (content == null || content.length() == 0 || cls == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder();
        // The pieces are joined in order with nothing between them, so an element split across two
        // entries is rebuilt whole.
        for (int i = 0; i < content.length(); i++) {
            xml.append(content.optString(i));
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace handling is off, so prefixed elements arrive as "ns:Name" and
            // childElements strips the prefix itself.
            factory.setNamespaceAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Trimming matters because the XML declaration must be the very first text of the
            // document, or the parser rejects it.
            Document document = builder.parse(new ByteArrayInputStream(xml.toString().trim().getBytes(StandardCharsets.UTF_8)));
            // The root element's own name is not checked against the class; only its children and
            // attributes fill the fields.
            return readBean(document.getDocumentElement(), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String rootName(Class<?> cls) {
        String name = cls.getSimpleName();
        // The length checks keep a name that is exactly "CGI" or "Bean"; for CGIBean the prefix
        // goes, then "Bean" is left as it is.
        if (name.startsWith("CGI") && name.length() > 3) {
            name = name.substring(3);
        }
        if (name.endsWith("Bean") && name.length() > 4) {
            name = name.substring(0, name.length() - 4);
        }
        return name;
    }

    private static String normalize(String name) {
        // Makes the match ignore case and underscores: "IP_Address" and "ipAddress" both become
        // "ipaddress".
        return name.replace("_", "").toLowerCase();
    }

    private static List<Field> beanFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // Walks up the superclasses so inherited fields are written and read too, the subclass's
        // own fields first.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static constants and compiler-made fields such as an inner class's outer
                // reference are not bean data.
                if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // Needed because the bean fields are normally private.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isSimple(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || type.isEnum();
    }

    private static <T> T readBean(Element element, Class<T> cls) throws Exception {
        // Throws when there is no no-argument constructor; xmlToObject catches that and returns
        // null.
        T bean = cls.getDeclaredConstructor().newInstance();
        for (Field field : beanFields(cls)) {
            String key = normalize(field.getName());
            List<Element> matches = childElements(element, key);
            Class<?> type = field.getType();
            if (List.class.isAssignableFrom(type) || type.isArray()) {
                // A raw List, or one whose type argument is not a plain class, falls back to
                // String items.
                Class<?> itemType = type.isArray() ? type.getComponentType() : listItemType(field);
                List<Object> items = readItems(matches, itemType);
                // With no matching element the field keeps whatever its initialiser set; any
                // match, even one that yields no items, replaces it.
                if (items.isEmpty() && matches.isEmpty()) {
                    continue;
                }
                if (type.isArray()) {
                    // Array.set unwraps each boxed item into a primitive array, so an int[] field
                    // is filled from Integer items.
                    Object array = Array.newInstance(itemType, items.size());
                    for (int i = 0; i < items.size(); i++) {
                        Array.set(array, i, items.get(i));
                    }
                    field.set(bean, array);
                } else {
                    field.set(bean, items);
                }
            } else if (!matches.isEmpty()) {
                // Only the first of several same-named elements is read for a single-valued field;
                // the rest are ignored.
                Element match = matches.get(0);
                field.set(bean, isSimple(type) ? convert(match.getTextContent().trim(), type) : readBean(match, type));
            } else if (isSimple(type)) {
                String attribute = attribute(element, key);
                if (attribute != null) {
                    field.set(bean, convert(attribute.trim(), type));
                }
            }
        }
        return bean;
    }

    private static List<Object> readItems(List<Element> matches, Class<?> itemType) throws Exception {
        List<Element> itemElements = matches;
        // One match is ambiguous: for List<UserBean> users, a single <Users> whose children are
        // <User> items is a container, while a single <User><Name>a</Name></User> for a users
        // field whose bean has a name field is one item itself.
        if (matches.size() == 1) {
            Element single = matches.get(0);
            List<Element> children = childElements(single, null);
            // For simple item types any element children make the match a container; with only
            // text it is one item.
            boolean container = !children.isEmpty()
                    && (isSimple(itemType) || !describesBean(single, itemType));
            if (container) {
                itemElements = children;
            }
        }
        List<Object> items = new ArrayList<>();
        for (Element item : itemElements) {
            // getTextContent joins the text of all descendants, so a simple item with nested
            // markup reads as their concatenated text.
            items.add(isSimple(itemType) ? convert(item.getTextContent().trim(), itemType) : readBean(item, itemType));
        }
        return items;
    }

    /**
     * True when some child of the element carries the name of one of the bean's fields, i.e. the
     * element is one item rather than a container of items.
     */
    private static boolean describesBean(Element element, Class<?> itemType) {
        for (Field field : beanFields(itemType)) {
            if (!childElements(element, normalize(field.getName())).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Class<?> listItemType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            // Only the first type argument is used, which is the element type of a List.
            Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return String.class;
    }

    private static List<Element> childElements(Element parent, String normalizedName) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Skips text, whitespace and comment nodes that sit between the elements.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String name = node.getNodeName();
            // For example "ns:Status" is compared as "Status".
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
            // A null name collects every child element, which readItems uses to look inside a
            // possible container.
            if (normalizedName == null || normalize(name).equals(normalizedName)) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static String attribute(Element element, String normalizedName) {
        NamedNodeMap attributes = element.getAttributes();
        // Attribute names are normalised but their prefixes are kept, unlike element names.
        for (int i = 0; i < attributes.getLength(); i++) {
            Node node = attributes.item(i);
            if (normalize(node.getNodeName()).equals(normalizedName)) {
                return node.getNodeValue();
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String text, Class<?> type) {
        if (type == String.class) {
            return text;
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any other text is false, so "yes" and "0" both give false.
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                // Enum constants match by identifier ignoring case; text naming no constant gives
                // null.
                if (((Enum) constant).name().equalsIgnoreCase(text)) {
                    return constant;
                }
            }
            return null;
        }
        if (type == char.class || type == Character.class) {
            // Empty text gives the zero character; otherwise only the first character is kept.
            return text.isEmpty() ? '\0' : text.charAt(0);
        }
        try {
            if (type == int.class || type == Integer.class) {
                return Integer.parseInt(text);
            }
            if (type == long.class || type == Long.class) {
                return Long.parseLong(text);
            }
            if (type == short.class || type == Short.class) {
                return Short.parseShort(text);
            }
            if (type == byte.class || type == Byte.class) {
                return Byte.parseByte(text);
            }
            if (type == float.class || type == Float.class) {
                return Float.parseFloat(text);
            }
            if (type == double.class || type == Double.class) {
                return Double.parseDouble(text);
            }
        } catch (NumberFormatException e) {
            // Unparsable numbers such as "" or "1.5" for an int become 0 for a primitive field
            // through a second call with "0", and null for a boxed one.
            return type.isPrimitive() ? convert("0", type) : null;
        }
        return null;
    }

    private static void writeElement(StringBuilder xml, String name, Object value) {
        // Null fields are left out completely rather than written as empty elements.
        if (value == null) {
            return;
        }
        Class<?> type = value.getClass();
        // Each item is written under the same element name with no wrapper: a users list of two
        // beans becomes two <Users> elements side by side, the form readItems reads back.
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                writeElement(xml, name, item);
            }
            return;
        }
        if (type.isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                writeElement(xml, name, Array.get(value, i));
            }
            return;
        }
        xml.append('<').append(name).append('>');
        if (isSimple(type)) {
            // Enums are written by constant identifier, which convert matches back ignoring case.
            xml.append(escape(type.isEnum() ? ((Enum<?>) value).name() : String.valueOf(value)));
        } else {
            for (Field field : beanFields(type)) {
                try {
                    // Only the first letter is raised, so iPAddress is written as <IPAddress>.
                    writeElement(xml, capitalize(field.getName()), field.get(value));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        xml.append("</").append(name).append('>');
    }

    private static String capitalize(String name) {
        // An empty name is returned unchanged instead of failing on charAt(0).
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static String escape(String text) {
        // The ampersand is replaced first so the entities added afterwards are not escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
