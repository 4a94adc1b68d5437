/*
 * Turns an XML mesh topology reply into a flat list of ApModelMesh link records, one for each
 * parent/child pair of AP elements. parse builds a DOM from the string and hands its document
 * element to traverseDOM. traverseDOM walks every node depth first. Whenever an element named
 * mesh-ap or link-ap sits directly under a root-ap, mesh-ap or link-ap element in one of five
 * accepted pairings, it reads the name, model, IP and MAC attributes of both and appends a record.
 * Records collect in the instance's list, so each parse call adds to whatever earlier calls on the
 * same object left there, and that list itself is returned.
 */
package com.cydebex.rmf.request.unleashed;

import android.util.Log;

import com.cydebex.unleashed.model.ApModelMesh;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Parses the mesh topology response into parent/child AP link pairs.
 *
 */
class RMFUnleashedMeshAPListParser {

    /**
     * Keyed and valued by ApModelMesh; within this class parse only reads it, printing each entry
     * after the traversal.
     */
    Map<ApModelMesh,ApModelMesh> apModelMeshApModelMeshMap;

    /**
     * Result list filled by traverseDOM in document order and returned by parse. It is created
     * once per parser and never cleared, so reusing one instance accumulates records across calls.
     */
    ArrayList<ApModelMesh> apModelMeshes;

    public RMFUnleashedMeshAPListParser()
    {
        apModelMeshApModelMeshMap = new HashMap<>();
        apModelMeshes = new ArrayList<>();
    }


    /**
     * Any failure is caught here and rethrown wrapped in a RuntimeException, so no list is
     * returned on failure. This covers malformed XML and also a parent element that lacks one of
     * the attributes read through getNamedItem.
     */
    public ArrayList<ApModelMesh> parse(String responseData) {
        try {
            DocumentBuilderFactory dbf =  DocumentBuilderFactory.newInstance();
            try {
                // Turning off external general and parameter entities stops the parser from
                // pulling in outside content named in the reply. Both calls share one try, so if
                // the first is rejected the second is never attempted.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // The parser does not support these features and keeps its defaults.
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.parse(new InputSource(new StringReader(responseData)));
            // Merges adjacent text nodes; the element structure, which is all the traversal
            // inspects, stays the same.
            dom.getDocumentElement().normalize();
            Element root = dom.getDocumentElement();
            // The document element itself is never paired with a parent, because traverseDOM only
            // tests the children of the node it is given. A root-ap document element therefore
            // appears only as the parent side of its mesh-ap children.
            traverseDOM(root);

            // Writes each map entry to standard output as the key's tag type, a slash and the
            // value's tag type.
            for(Map.Entry<ApModelMesh,ApModelMesh> entry : apModelMeshApModelMeshMap.entrySet()) {
                System.out.println(entry.getKey().getTagType() + "/" + entry.getValue().getTagType());
            }
        } catch(Exception e) {
          throw new RuntimeException(e);
        }
        return  apModelMeshes;
    }





    /**
     * Pre-order depth-first walk that, for each child in sibling order, tests the child, recurses
     * into it, then moves to the next sibling, so records appear in document order. Text and other
     * non-element nodes skip the test but are still recursed into, which returns at once. Example:
     * root-ap A holding mesh-ap B holding link-ap C yields (A Root, B Mesh) and then (B Mesh, C
     * eMesh).
     */
    private void traverseDOM(Node element) {

        Element childElement;
        Node child = element.getFirstChild();

        String apName_root;
        String Model_root;
        String MAC_root;
        String Tag_root;
        String IP_root;

        String apName_mesh;
        String Model_mesh;
        String MAC_mesh;
        String Tag_mesh;
        String IP_mesh;



        while(child != null) {

            if (child.getNodeType() == Node.ELEMENT_NODE) {


                childElement = (Element) child;




                    // Names are compared ignoring case, and only the immediate parent counts, so a
                    // mesh-ap under root-ap through some other wrapper element matches no branch.
                    // The child's attributes come from getAttribute, which returns an empty string
                    // when one is absent. The parent's come through getNamedItem, which returns
                    // null when one is absent, making the chained getNodeValue throw
                    // NullPointerException.
                    if(child.getNodeName().equalsIgnoreCase("mesh-ap") && child.getParentNode().getNodeName().equalsIgnoreCase("root-ap"))
                    {

                        apName_mesh = childElement.getAttribute("devname");
                        Model_mesh = childElement.getAttribute("model");
                        Tag_mesh = child.getNodeName();
                        IP_mesh = childElement.getAttribute("ip");
                        MAC_mesh = childElement.getAttribute("mac");

                        apName_root = childElement.getParentNode().getAttributes().getNamedItem("devname").getNodeValue();
                        Model_root = childElement.getParentNode().getAttributes().getNamedItem("model").getNodeValue();
                        Tag_root = child.getParentNode().getNodeName();
                        IP_root = childElement.getParentNode().getAttributes().getNamedItem("ip").getNodeValue();
                        MAC_root = childElement.getParentNode().getAttributes().getNamedItem("mac").getNodeValue();

                        // Argument order is parent name, model, role and IP, then child name,
                        // model, role and IP, then parent MAC and child MAC. A mesh-ap under
                        // root-ap gives the roles Root and Mesh.
                        ApModelMesh modelMesh = new ApModelMesh(apName_root,Model_root, "Root", IP_root,apName_mesh ,Model_mesh ,"Mesh",IP_mesh,MAC_root, MAC_mesh);
                        apModelMeshes.add(modelMesh);

                        Log.e("", "-------------");


                    }
                    else
                    if(child.getNodeName().equalsIgnoreCase("link-ap") && child.getParentNode().getNodeName().equalsIgnoreCase("mesh-ap"))
                    {
                        apName_mesh= childElement.getAttribute("devname");
                        Model_mesh = childElement.getAttribute("model");
                        Tag_mesh = child.getNodeName();
                        IP_mesh = childElement.getAttribute("ip");
                        MAC_mesh = childElement.getAttribute("mac");

                        apName_root = childElement.getParentNode().getAttributes().getNamedItem("devname").getNodeValue();
                        Model_root = childElement.getParentNode().getAttributes().getNamedItem("model").getNodeValue();
                        Tag_root = child.getParentNode().getNodeName();
                        IP_root = childElement.getParentNode().getAttributes().getNamedItem("ip").getNodeValue();
                        MAC_root = childElement.getParentNode().getAttributes().getNamedItem("mac").getNodeValue();

                        // A link-ap under a mesh-ap is labelled eMesh with its parent labelled
                        // Mesh. The role strings come from the matched element pair, not from the
                        // tag names read just above.
                        ApModelMesh modelMesh = new ApModelMesh(apName_root,Model_root, "Mesh", IP_root,apName_mesh ,Model_mesh ,"eMesh",IP_mesh,MAC_root, MAC_mesh);
                        apModelMeshes.add(modelMesh);
                    }
                    else
                    if(child.getNodeName().equalsIgnoreCase("mesh-ap") && child.getParentNode().getNodeName().equalsIgnoreCase("link-ap"))
                    {
                        apName_mesh= childElement.getAttribute("devname");
                        Model_mesh = childElement.getAttribute("model");
                        Tag_mesh = child.getNodeName();
                        IP_mesh = childElement.getAttribute("ip");
                        MAC_mesh = childElement.getAttribute("mac");

                        apName_root = childElement.getParentNode().getAttributes().getNamedItem("devname").getNodeValue();
                        Model_root = childElement.getParentNode().getAttributes().getNamedItem("model").getNodeValue();
                        Tag_root = child.getParentNode().getNodeName();
                        IP_root = childElement.getParentNode().getAttributes().getNamedItem("ip").getNodeValue();
                        MAC_root = childElement.getParentNode().getAttributes().getNamedItem("mac").getNodeValue();

                        // Reverse of the previous case: a mesh-ap whose parent is a link-ap gets
                        // Mesh while the parent gets eMesh.
                        ApModelMesh modelMesh = new ApModelMesh(apName_root,Model_root, "eMesh", IP_root,apName_mesh ,Model_mesh ,"Mesh",IP_mesh,MAC_root, MAC_mesh);
                        apModelMeshes.add(modelMesh);
                    }
                    else
                    if(child.getNodeName().equalsIgnoreCase("link-ap") && child.getParentNode().getNodeName().equalsIgnoreCase("link-ap"))
                    {
                        apName_mesh= childElement.getAttribute("devname");
                        Model_mesh = childElement.getAttribute("model");
                        Tag_mesh = child.getNodeName();
                        IP_mesh = childElement.getAttribute("ip");
                        MAC_mesh = childElement.getAttribute("mac");

                        apName_root = childElement.getParentNode().getAttributes().getNamedItem("devname").getNodeValue();
                        Model_root = childElement.getParentNode().getAttributes().getNamedItem("model").getNodeValue();
                        Tag_root = child.getParentNode().getNodeName();
                        IP_root = childElement.getParentNode().getAttributes().getNamedItem("ip").getNodeValue();
                        MAC_root = childElement.getParentNode().getAttributes().getNamedItem("mac").getNodeValue();

                        // Two link-ap elements nested directly are both labelled eMesh.
                        ApModelMesh modelMesh = new ApModelMesh(apName_root,Model_root, "eMesh", IP_root,apName_mesh ,Model_mesh ,"eMesh",IP_mesh,MAC_root, MAC_mesh);
                        apModelMeshes.add(modelMesh);
                    }
                    else
                    if(child.getNodeName().equalsIgnoreCase("mesh-ap") && child.getParentNode().getNodeName().equalsIgnoreCase("mesh-ap"))
                    {
                        apName_mesh= childElement.getAttribute("devname");
                        Model_mesh = childElement.getAttribute("model");
                        Tag_mesh = child.getNodeName();
                        IP_mesh = childElement.getAttribute("ip");
                        MAC_mesh = childElement.getAttribute("mac");

                        apName_root = childElement.getParentNode().getAttributes().getNamedItem("devname").getNodeValue();
                        Model_root = childElement.getParentNode().getAttributes().getNamedItem("model").getNodeValue();
                        Tag_root = child.getParentNode().getNodeName();
                        IP_root = childElement.getParentNode().getAttributes().getNamedItem("ip").getNodeValue();
                        MAC_root = childElement.getParentNode().getAttributes().getNamedItem("mac").getNodeValue();

                        // A mesh-ap directly under another mesh-ap gives Mesh on both sides, so a
                        // chain of such hops produces one record per hop.
                        ApModelMesh modelMesh = new ApModelMesh(apName_root,Model_root, "Mesh", IP_root,apName_mesh ,Model_mesh ,"Mesh",IP_mesh,MAC_root, MAC_mesh);
                        apModelMeshes.add(modelMesh);
                    }




            }
            // Recursion runs for every child, matched or not, so deeper pairs are found whether or
            // not the current child produced a record. Depth grows with the nesting of the XML.
            traverseDOM(child);
            child = child.getNextSibling();
        }
    }






}
